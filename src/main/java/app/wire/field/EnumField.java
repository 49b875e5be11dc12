/*
 * Holds one enum value as a varint field and uses the inherited has flag to decide whether it goes
 * on the wire. The constructor and clear lower the flag, while set and readFrom raise it. While
 * the flag is down, computeSize gives 0 and writeTo writes nothing. The Directly variants take or
 * return a boxed Integer and leave the field's value and flag alone, so callers can size, write or
 * decode any value under a given field number.
 */
package app.wire.field;

/**
 * Holds one enum varint field. It is only written once the has flag is set.
 */
public final class EnumField extends WireField {
  public int value;

  public EnumField(int defaultValue) {
    this.value = defaultValue;
    // A default alone does not count as set, so a fresh field is never written.
    setHasFlag(false);
  }

  public void set(int value) {
    this.value = value;
    setHasFlag(true);
  }

  public int get() {
    return value;
  }

  @Override
  public void clear(Object defaultValue) {
    // Only an Integer default is taken; null or any other type resets the value to 0.
    if (defaultValue instanceof Integer) {
      this.value = (Integer) defaultValue;
    } else {
      this.value = 0;
    }
    setHasFlag(false);
  }

  @Override
  public void copyFrom(FieldFactory field) {
    this.value = ((EnumField) field).value;
    setHasFlag(((EnumField) field).has());
  }

  @Override
  public void readFrom(CodedInputStream input) {
    // The varint is read as 64 bits and narrowed to int, so the low 32 bits are kept.
    value = (int) input.readRawVarint64();
    setHasFlag(true);
  }

  @Override
  public Object readFromDirectly(CodedInputStream input) {
    return (int) input.readRawVarint64();
  }

  @Override
  public int computeSize(int fieldNumber) {
    return has() ? computeSizeDirectly(fieldNumber, value) : 0;
  }

  @Override
  public int computeSizeDirectly(int fieldNumber, Object v) {
    int value = (Integer) v;
    // The size is the tag plus the int32 varint of the value, matching the tag and varint that
    // writeToDirectly emits.
    return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeInt32Size(value);
  }

  @Override
  public void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException {
    if (has()) {
      writeToDirectly(output, fieldNumber, value);
    }
  }

  @Override
  public void writeToDirectly(CodedOutputStream output, int fieldNumber, Object v) throws CodedOutputStream.WriteException {
    int value = (Integer) v;
    // tag: field number with wire type 0 (varint)
    output.writeRawVarint32(fieldNumber << 3 | 0);
    // The int is widened to long with its sign, so a negative value such as -1 goes out as a full
    // 64-bit varint.
    output.writeRawVarint64(value);
  }
}
