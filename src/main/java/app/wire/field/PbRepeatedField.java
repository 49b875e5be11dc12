/*
 * Keeps a list of message objects for one repeated field and writes each element as its own
 * length-delimited entry under the same field number. Reading decodes a single entry per readFrom
 * call and appends it. Sizing and writing serialize every element through bytesOf, so the two must
 * see the same list to agree. An element that is not a MessageMicro is written as zero bytes.
 */
package app.wire.field;

import com.tencent.mobileqq.pb.MessageMicro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A repeated message field: each element is written as a length-delimited message under the same
 * field number.
 */
public final class PbRepeatedField<T> extends FieldFactory {
  private final Class<T> messageClass;
  /**
   * Starts as the shared immutable empty list, which add swaps for an ArrayList before the first
   * insert.
   */
  private List<T> value = Collections.emptyList();

  public PbRepeatedField(Class<T> messageClass) {
    this.messageClass = messageClass;
  }

  public List<T> get() {
    return value;
  }

  public void set(List<T> list) {
    // A null list is stored as the empty list, so get never returns null.
    this.value = list == null ? Collections.<T>emptyList() : list;
  }

  public void add(T element) {
    // This replaces an empty list that is not an ArrayList, such as the immutable empty list,
    // before adding to it.
    if (value.isEmpty() && !(value instanceof ArrayList)) {
      value = new ArrayList<>();
    }
    value.add(element);
  }

  public int size() {
    return value.size();
  }

  public boolean isEmpty() {
    return value.isEmpty();
  }

  @Override
  public void clear(Object defaultValue) {
    value = Collections.emptyList();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void copyFrom(FieldFactory field) {
    PbRepeatedField<T> other = (PbRepeatedField<T>) field;
    // Copies into a new ArrayList so that later adds on either field do not show up in the other.
    value = other.value.isEmpty() ? Collections.<T>emptyList() : new ArrayList<>(other.value);
  }

  @Override
  public void readFrom(CodedInputStream input) {
    Object element = readFromDirectly(input);
    // A null result from a failed decode is dropped, so the list does not grow.
    if (element != null) {
      add(messageClass.cast(element));
    }
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    int length = input.readInt32();
    // A negative length reads no bytes and leaves an empty payload.
    byte[] bytes = new byte[Math.max(length, 0)];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = input.readRawByte();
    }
    try {
      // Needs a public no-arg constructor; any reflection or merge exception makes this return
      // null.
      T element = messageClass.getDeclaredConstructor().newInstance();
      // An element type that is not a MessageMicro is returned as a fresh instance with nothing
      // merged into it.
      if (element instanceof MessageMicro) {
        ((MessageMicro<?>) element).mergeFrom(bytes);
      }
      return element;
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public int computeSize(int fieldNumber) {
    int size = 0;
    for (T element : value) {
      size += computeSizeDirectly(fieldNumber, element);
    }
    return size;
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object element) {
    int length = bytesOf(element).length;
    // For a 10-byte message at field 3, writeToDirectly emits tag 26 (3<<3|2), length 10 and then
    // 10 bytes, so the size is 12 if each varint takes one byte.
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint32Size(length) + length;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    for (T element : value) {
      writeToDirectly(output, fieldNumber, element);
    }
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object element) throws CodedOutputStream.WriteException {
    byte[] bytes = bytesOf(element);
    // tag: field number with wire type 2 (length-delimited)
    output.writeRawVarint32(fieldNumber << 3 | 2);
    output.writeRawVarint32(bytes.length);
    for (byte b : bytes) {
      output.writeRawByte(b);
    }
  }

  private static byte[] bytesOf(Object element) {
    // Serializes the message again on every call, once for sizing and once for writing.
    return element instanceof MessageMicro ? ((MessageMicro<?>) element).toByteArray() : new byte[0];
  }
}
