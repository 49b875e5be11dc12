// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.pb;

/** A string field of a protobuf message. */
public class PBStringField {
    private String value;
    private boolean has;

    public PBStringField(String defaultValue) {
        this.value = defaultValue;
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
        this.has = true;
    }

    public boolean has() {
        return has;
    }
}
