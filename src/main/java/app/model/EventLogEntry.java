package app.model;

/**
 * One analytics event waiting in EventLogBuffer; serialized to JSON when the batch is sent.
 * Field names are those of the event log's JSON (as com.evledex.tos.track.TrackTo writes them).
 */
public final class EventLogEntry {
    public long mid;
    public String eventParam;
    public long eventTime;
}
