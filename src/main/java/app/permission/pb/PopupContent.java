/*
 * Declares a message holding a popup's title and body text. Both are strings that default to
 * empty, and the field map lists them in the order of their declarations.
 */
package app.permission.pb;

import app.wire.field.FieldFactory;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;

public final class PopupContent
  extends MessageMicro<PopupContent>
{
  public static final MessageMicro.qm_a __fieldMap__ = initFieldMap(new int[] { 10, 18 }, new String[] { "title", "text" }, new Object[] { "", "" }, PopupContent.class);
  public final PBStringField title = FieldFactory.initString("");
  public final PBStringField text = FieldFactory.initString("");
  
  public PopupContent() {}
}
