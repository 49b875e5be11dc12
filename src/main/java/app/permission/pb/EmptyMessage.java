/*
 * Declares a protobuf message with no fields, so its field map is built from three empty arrays.
 */
package app.permission.pb;

import com.tencent.mobileqq.pb.MessageMicro;

public final class EmptyMessage
  extends MessageMicro<EmptyMessage>
{
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[0], new String[0], new Object[0], EmptyMessage.class);
  
  public EmptyMessage() {}
}
