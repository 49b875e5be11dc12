package app.wire.field;

/**
 * Writes protobuf wire values into a byte array of a fixed size.
 */
public final class CodedOutputStream {
  private final byte[] buffer;
  private int position;

  /**
   * Thrown when a write does not fit into the remaining space.
   */
  public static class WriteException extends Exception {
    public WriteException(String message) {
      super(message);
    }
  }

  public CodedOutputStream(byte[] buffer) {
    this.buffer = buffer;
  }

  public static int computeTagSize(int fieldNumber) {
    return computeRawVarint32Size(fieldNumber << 3);
  }

  public static int computeInt32Size(int value) {
    // Negative values are sign-extended to ten bytes.
    return value >= 0 ? computeRawVarint32Size(value) : 10;
  }

  public static int computeRawVarint32Size(int value) {
    return computeRawVarint64Size(value & 0xffffffffL);
  }

  public static int computeRawVarint64Size(long value) {
    int size = 1;
    while ((value & ~0x7fL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  public void writeRawByte(int value) throws WriteException {
    if (position >= buffer.length) {
      throw new WriteException("CodedOutputStream was writing to a flat byte array and ran out of space.");
    }
    buffer[position++] = (byte) value;
  }

  public void writeRawVarint32(int value) throws WriteException {
    if (value >= 0) {
      writeRawVarint64(value);
    } else {
      // Negative int32 values are written as their sign-extended 64-bit form.
      writeRawVarint64((long) value);
    }
  }

  public void writeRawVarint64(long value) throws WriteException {
    while ((value & ~0x7fL) != 0) {
      writeRawByte((int) ((value & 0x7f) | 0x80));
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  public void writeRawLittleEndian64(long value) throws WriteException {
    for (int i = 0; i < 8; i++) {
      writeRawByte((int) (value >>> (8 * i)) & 0xff);
    }
  }
}
