/*
 * Holds one protobuf boolean field with a presence flag. set and readFrom mark it present, while
 * the constructor and clear mark it absent, and only a present value is counted and written. The
 * Directly methods work on the value they are given, whatever the flag says.
 */
package app.wire.field;

/**
 * Holds one bool varint field. It is only written once the has flag is set.
 */
public final class BoolField extends WireField {
  public boolean value;

  public BoolField(boolean defaultValue) {
    this.value = defaultValue;
    setHasFlag(false);
  }

  public void set(boolean value) {
    this.value = value;
    setHasFlag(true);
  }

  public boolean get() {
    return value;
  }

  @Override
  public void clear(Object defaultValue) {
    if (defaultValue instanceof Boolean) {
      this.value = (Boolean) defaultValue;
    } else {
      // A default that is not a Boolean, null included, resets the value to false.
      this.value = false;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((BoolField) field).value;
    setHasFlag(((BoolField) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    // Any nonzero varint reads as true, so 2 or more also gives true.
    value = input.readRawVarint64() != 0;
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    return input.readRawVarint64() != 0;
  }

  @Override
  public int computeSize(int fieldNumber) {
    return has() ? computeSizeDirectly(fieldNumber, value) : 0;
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object v) {
    boolean value = (Boolean) v;
    // A bool always takes one byte (0 or 1), so the size is the tag size plus one; for example,
    // field 1 gives 1 + 1 = 2 bytes.
    return CodedOutputStream.computeTagSize(fieldNumber) + 1;
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      writeToDirectly(output, fieldNumber, value);
    }
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object v) throws CodedOutputStream.WriteException {
    boolean value = (Boolean) v;
    // tag: field number with wire type 0 (varint)
    output.writeRawVarint32(fieldNumber << 3 | 0);
    output.writeRawVarint64(value ? 1 : 0);
  }
}
