/*
 * Holds one sint64 field with a presence flag. The value is stored as a plain long but put on the
 * wire ZigZag-encoded as a varint under wire type 0, so small negative numbers stay short. Reads
 * decode the ZigZag form and mark the field present, while writes and sizes encode it and are
 * skipped when the field is absent. The Directly variants apply the same coding to a boxed Long
 * without touching the stored state.
 */
package app.wire.field;

public final class SInt64Field extends WireField {
  static {
    // instance created once when the class is loaded
    new SInt64Field(0L);
  }

  public long value;

  public SInt64Field(long defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  @Override
  public void clear(Object defaultValue) {
    if (defaultValue instanceof Long) {
      this.value = (long) defaultValue;
    } else {
      this.value = 0L;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((SInt64Field) field).value;
    setHasFlag(((SInt64Field) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    long raw = input.readRawVarint64();
    // ZigZag decode turns raw 0, 1, 2 and 3 into 0, -1, 1 and -2. The unsigned shift stops the top
    // bit from spreading into the result.
    value = (-(raw & 1) ^ (raw >>> 1));
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    long raw = input.readRawVarint64();
    return (-(raw & 1) ^ (raw >>> 1));
  }

  @Override
  public int computeSize(int fieldNumber) {
    int size = 0;
    if (has()) {
      // The encoding (value << 1) ^ (value >> 63) maps -1 to 1 and 1 to 2, so -1 needs a single
      // varint byte instead of ten.
      size = CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint64Size((value << 1) ^ (value >> 63));
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      // tag: field number with wire type 0 (varint)
      output.writeRawVarint32(fieldNumber << 3 | 0);
      output.writeRawVarint64((value << 1) ^ (value >> 63));
    }
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object value) {
    // (long) value unboxes, so value must be a non-null Long.
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeRawVarint64Size(((long) value << 1) ^ ((long) value >> 63));
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object value) throws CodedOutputStream.WriteException {
    long longValue = (Long) value;
    output.writeRawVarint32(fieldNumber << 3 | 0);
    output.writeRawVarint64((longValue << 1) ^ (longValue >> 63));
  }
}
