/*
 * Holds one uint64 field with a presence flag, written as a plain varint under wire type 0, with
 * the long's bits taken as unsigned. Reads store the raw varint and mark the field present, and
 * writes and sizes are skipped when the field is absent. The Directly variants handle a boxed Long
 * without the stored state. DEFAULT is a shared instance with value 0 that starts absent.
 */
package app.wire.field;

public final class UInt64Field extends WireField {
  public static final UInt64Field DEFAULT = new UInt64Field(0);
  public long value;

  public UInt64Field(long defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  @Override
  public void clear(Object defaultValue) {
    // A non-Long default, null included, resets the value to 0.
    if (defaultValue instanceof Long) {
      this.value = (long) defaultValue;
    } else {
      this.value = 0L;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((UInt64Field) field).value;
    setHasFlag(((UInt64Field) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    value = input.readRawVarint64();
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    return input.readRawVarint64();
  }

  @Override
  public int computeSize(int fieldNumber) {
    int size = 0;
    if (has()) {
      // Values with the top bit set, that is negative longs, take the maximum of 10 varint bytes.
      // 127 takes 1 byte and 128 takes 2.
      size = CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint64Size(value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      // tag: field number with wire type 0 (varint)
      output.writeRawVarint32(fieldNumber << 3 | 0);
      output.writeRawVarint64(value);
    }
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object value) {
    // (long) value unboxes, so value must be a non-null Long.
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint64Size((long) value);
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object value) throws CodedOutputStream.WriteException {
    long longValue = (Long) value;
    output.writeRawVarint32(fieldNumber << 3 | 0);
    output.writeRawVarint64(longValue);
  }
}
