// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.pb;

import wire.WireParseException;

/**
 * Base of the SDK's protobuf messages. The stand-in keeps each message's field map and the bytes
 * it was last merged from; toByteArray() gives those bytes back (empty for a new message).
 */
public class MessageMicro<T extends MessageMicro<T>> {
    /** Field map of a message class: wire tags, field names, default values. */
    public static final class qm_a {
        public final int[] tags;
        public final String[] names;
        public final Object[] defaults;
        public final Class<?> messageClass;

        qm_a(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
            this.tags = tags;
            this.names = names;
            this.defaults = defaults;
            this.messageClass = messageClass;
        }
    }

    private byte[] bytes = new byte[0];

    public static qm_a initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
        return new qm_a(tags, names, defaults, messageClass);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** The stand-in keeps any bytes; it has no schema to reject them by. */
    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data) throws WireParseException {
        bytes = data == null ? new byte[0] : data.clone();
        return (T) this;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
