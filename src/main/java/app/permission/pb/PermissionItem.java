/*
 * Declares a message that pairs one permission grant with its popup text. Both nested messages
 * start as new empty instances, so neither field starts out null.
 */
package app.permission.pb;

import com.tencent.mobileqq.pb.MessageMicro;

public final class PermissionItem
  extends MessageMicro<PermissionItem>
{
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[] { 10, 18 }, new String[] { "permission", "popup" }, new Object[] { null, null }, PermissionItem.class);
  public PermissionGrant permission = new PermissionGrant();
  public PopupContent popup = new PopupContent();
  
  public PermissionItem() {}
}
