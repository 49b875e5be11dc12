/*
 * Declares a message holding one repeated field of permission grants. The list field is final, so
 * its contents can change but the field itself is never replaced.
 */
package app.permission.pb;

import app.wire.field.FieldFactory;
import app.wire.field.PbRepeatedField;

import com.tencent.mobileqq.pb.MessageMicro;

public final class PermissionList
  extends MessageMicro<PermissionList>
{
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[] { 10 }, new String[] { "permissions" }, new Object[] { null }, PermissionList.class);
  public final PbRepeatedField<PermissionGrant> permissions = FieldFactory.initRepeatMessage(PermissionGrant.class);
  
  public PermissionList() {}
}
