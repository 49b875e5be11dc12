// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.pb;

/** A field holding a nested protobuf message. */
public class PBMessageField<T extends MessageMicro<T>> {
    private T value;

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public boolean has() {
        return value != null;
    }
}
