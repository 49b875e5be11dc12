/*
 * Declares a message carrying repeated permission items, each a grant with its popup, plus a
 * 64-bit cooldown interval. The interval defaults to zero.
 */
package app.permission.pb;

import app.wire.field.FieldFactory;
import app.wire.field.Int64Field;
import app.wire.field.PbRepeatedField;

import com.tencent.mobileqq.pb.MessageMicro;

public final class PermissionRuleList
  extends MessageMicro<PermissionRuleList>
{
  /**
   * The null default goes with the repeated message field; only the cooldown has a scalar default.
   */
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[] { 10, 16 }, new String[] { "data", "cooldown_interval" }, new Object[] { null, Long.valueOf(0L) }, PermissionRuleList.class);
  public final PbRepeatedField<PermissionItem> data = FieldFactory.initRepeatMessage(PermissionItem.class);
  public final Int64Field cooldown_interval = FieldFactory.initInt64(0L);
  
  public PermissionRuleList() {}
}
