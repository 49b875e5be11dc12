/*
 * Mutable message with type, text and code, where the factory of() always sets type to 2.
 */
package app.event;

public final class CodeMessage {
  public int type;
  public String text;
  public int code;

  public static CodeMessage of(int code, String text) {
    CodeMessage cm = new CodeMessage();
    cm.type = 2;
    cm.text = text;
    cm.code = code;

    return cm;
  }
}
