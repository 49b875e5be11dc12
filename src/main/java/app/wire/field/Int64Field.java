/*
 * Holds one int64 value as a varint field, with the has flag deciding whether it is written. The
 * constructor and clear lower the flag, while set and readFrom raise it. Sizing and writing are
 * skipped while the flag is down. The Directly variants work on a boxed Long and do not touch the
 * field's state.
 */
package app.wire.field;

/**
 * Holds one int64 varint field. It is only written once the has flag is set.
 */
public final class Int64Field extends WireField {
  public long value;

  public Int64Field(long defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  public void set(long value) {
    this.value = value;
    setHasFlag(true);
  }

  public long get() {
    return value;
  }

  @Override
  public void clear(Object defaultValue) {
    // Only a Long default is taken; clear(5) with an Integer falls through and sets 0L.
    if (defaultValue instanceof Long) {
      this.value = (Long) defaultValue;
    } else {
      this.value = 0L;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((Int64Field) field).value;
    setHasFlag(((Int64Field) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    value = input.readRawVarint64();
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    // Autoboxes to Long, which is the type computeSizeDirectly and writeToDirectly cast back from.
    return input.readRawVarint64();
  }

  @Override
  public int computeSize(int fieldNumber) {
    return has() ? computeSizeDirectly(fieldNumber, value) : 0;
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object v) {
    // The cast needs a Long; passing an Integer throws ClassCastException.
    long value = (Long) v;
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint64Size(value);
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      writeToDirectly(output, fieldNumber, value);
    }
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object v) throws CodedOutputStream.WriteException {
    long value = (Long) v;
    // tag: field number with wire type 0 (varint)
    output.writeRawVarint32(fieldNumber << 3 | 0);
    // The value is written as a raw varint64, matching the size from computeRawVarint64Size.
    output.writeRawVarint64(value);
  }
}
