/*
 * Declares a protobuf message for one permission grant: its kind as an enum, whether it is
 * granted, a 64-bit update time and a purpose string.
 */
package app.permission.pb;

import app.wire.field.BoolField;
import app.wire.field.EnumField;
import app.wire.field.FieldFactory;
import app.wire.field.Int64Field;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;

public final class PermissionGrant
  extends MessageMicro<PermissionGrant>
{
  /**
   * The three arrays line up by position, so each wire tag pairs with the name and default at the
   * same index; for example, 34 is field 4 with the length-delimited wire type and goes with
   * purpose and "".
   */
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "type", "is_granted", "update_time", "purpose" }, new Object[] { Integer.valueOf(0), Boolean.valueOf(false), Long.valueOf(0L), "" }, PermissionGrant.class);
  public final EnumField type = FieldFactory.initEnum(0);
  public final BoolField is_granted = FieldFactory.initBool(false);
  public final Int64Field update_time = FieldFactory.initInt64(0L);
  public final PBStringField purpose = FieldFactory.initString("");
  
  public PermissionGrant() {}
}
