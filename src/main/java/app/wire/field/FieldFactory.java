/*
 * Declares the operations every wire field implements and gives message classes static factories
 * that build their fields from defaults. Each field pairs a stateful step (readFrom, computeSize,
 * writeTo) with a Directly variant that takes or returns the value as an Object and leaves the
 * field untouched. initString returns the PB library's string field rather than one from this
 * package.
 */
package app.wire.field;

import com.tencent.mobileqq.pb.PBStringField;

/**
 * Base of every protobuf-micro field; its static init methods make the fields that messages
 * declare.
 */
public abstract class FieldFactory {

  public static BoolField initBool(boolean defaultValue) {
    return new BoolField(defaultValue);
  }

  public static EnumField initEnum(int defaultValue) {
    return new EnumField(defaultValue);
  }

  public static Int64Field initInt64(long defaultValue) {
    return new Int64Field(defaultValue);
  }

  public static PBStringField initString(String defaultValue) {
    return new PBStringField(defaultValue);
  }

  /**
   * The message class is kept so that elements can be built by reflection when reading.
   */
  public static <T> PbRepeatedField<T> initRepeatMessage(Class<T> messageClass) {
    return new PbRepeatedField<>(messageClass);
  }

  public abstract void clear(Object defaultValue);

  public abstract void copyFrom(FieldFactory field);

  public abstract void readFrom(CodedInputStream input);

  /**
   * Returns the decoded value without storing it or changing any flag.
   */
  public abstract Object readFromDirectly(CodedInputStream input);

  public abstract int computeSize(int fieldNumber);

  /**
   * Sizes an arbitrary value under fieldNumber; the value's runtime type must match the field's
   * own type.
   */
  public abstract int computeSizeDirectly(int fieldNumber, Object value);

  public abstract void writeTo(CodedOutputStream output, int fieldNumber) throws CodedOutputStream.WriteException;

  public abstract void writeToDirectly(CodedOutputStream output, int fieldNumber, Object value) throws CodedOutputStream.WriteException;
}
