/*
 * Decodes varints and fixed 64-bit little-endian values from a slice of a byte array, moving a
 * single cursor forward as bytes are read.
 */
package app.wire.field;

/**
 * Reads protobuf wire values from a byte array. Reading past the end gives 0 bytes.
 */
public final class CodedInputStream {
  private final byte[] buffer;
  private final int limit;
  private int position;

  public CodedInputStream(byte[] buffer) {
    this(buffer, 0, buffer.length);
  }

  public CodedInputStream(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    this.limit = offset + length;
  }

  public byte readRawByte() {
    if (position >= limit) {
      return 0;
    }
    return buffer[position++];
  }

  public int readInt32() {
    return (int) readRawVarint64();
  }

  public long readRawVarint64() {
    long result = 0;
    // Each byte adds its low 7 bits at the next shift, and a byte with the high bit clear ends the
    // value. For example, bytes 0xAC 0x02 give 0x2C + (2 << 7) = 300. At most ten bytes are read.
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7f) << shift;
      if ((b & 0x80) == 0) {
        break;
      }
    }
    return result;
  }

  public long readRawLittleEndian64() {
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (long) (readRawByte() & 0xff) << (8 * i);
    }
    return result;
  }
}
