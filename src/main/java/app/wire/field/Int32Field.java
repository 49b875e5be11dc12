/*
 * Holds one int32 field with a presence flag, encoded as a varint under wire type 0. setValue and
 * readFrom mark the field present, while the constructor and clear mark it absent. computeSize and
 * writeTo emit nothing for an absent field. The Directly variants read or write a boxed Integer
 * without touching the stored value or the flag.
 */
package app.wire.field;

public final class Int32Field extends WireField {
  static {
    // instance created once when the class is loaded
    new Int32Field(0);
  }

  public int value;

  public Int32Field(int defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  /**
   * Unlike the constructor, this marks the field present, so writeTo will emit it.
   */
  public void setValue(int value) {
    this.value = value;
    setHasFlag(true);
  }

  @Override
  public void clear(Object defaultValue) {
    // A non-Integer default, null included, resets the value to 0.
    if (defaultValue instanceof Integer) {
      this.value = (int) defaultValue;
    } else {
      this.value = 0;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((Int32Field) field).value;
    setHasFlag(((Int32Field) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    value = input.readInt32();
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    return input.readInt32();
  }

  /**
   * For example, field 1 with value 300 takes one tag byte plus two varint bytes, 3 bytes in all.
   */
  @Override
  public int computeSize(int fieldNumber) {
    int size = 0;
    if (has()) {
      size = CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeInt32Size(value);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      // tag: field number with wire type 0 (varint)
      output.writeRawVarint32(fieldNumber << 3 | 0);
      output.writeRawVarint32(value);
    }
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object value) {
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeInt32Size((int) value);
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object value) throws CodedOutputStream.WriteException {
    int intValue = (Integer) value;
    // Field 1 gives tag byte 8 (1 << 3 | 0).
    output.writeRawVarint32(fieldNumber << 3 | 0);
    output.writeRawVarint32(intValue);
  }
}
