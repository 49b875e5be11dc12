/*
 * Holds one fixed 64-bit field value with a presence flag, read and written as eight little-endian
 * bytes under wire type 1. The instance methods use the stored value and skip sizing and writing
 * when the flag is unset. The Directly variants work on a boxed Long passed in and ignore the
 * flag. Reading sets the flag, while construction and clear leave it unset.
 */
package app.wire.field;

public final class Fixed64Field extends WireField {
  static {
    // instance created once when the class is loaded
    new Fixed64Field(0L);
  }

  public long value;

  public Fixed64Field(long defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  /**
   * A non-Long default, including null, resets the value to 0.
   */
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
    this.value = ((Fixed64Field) field).value;
    setHasFlag(((Fixed64Field) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    value = input.readRawLittleEndian64();
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    return input.readRawLittleEndian64();
  }

  /**
   * A present field costs the tag plus 8 bytes; field 3, for example, takes 1 tag byte, 9 bytes in
   * all. An absent field costs 0.
   */
  @Override
  public int computeSize(int fieldNumber) {
    int size = 0;
    if (has()) {
      size = CodedOutputStream.computeTagSize(fieldNumber) + 8;
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      // tag: field number with wire type 1 (fixed 64-bit)
      output.writeRawVarint32(fieldNumber << 3 | 1);
      output.writeRawLittleEndian64(value);
    }
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object value) {
    // fails on a value that is not a Long
    ((Long) value).longValue();
    return CodedOutputStream.computeTagSize(fieldNumber) + 8;
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object value) throws CodedOutputStream.WriteException {
    // A non-Long value throws ClassCastException, and a null value throws NullPointerException on
    // unboxing.
    long longValue = (Long) value;
    // Field 3 gives tag byte 25 (3 << 3 | 1), followed by the eight value bytes, least significant
    // first.
    output.writeRawVarint32(fieldNumber << 3 | 1);
    output.writeRawLittleEndian64(longValue);
  }
}
