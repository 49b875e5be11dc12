/*
 * Adds per-event fields to the device context inherited from TrackBase.
 */
package com.evledex.tos.track;

public class TrackTo extends TrackBase {
    public long mid;
    public String eventType;
    public String eventName;
    public String eventParam;
    public long eventTime;
}
