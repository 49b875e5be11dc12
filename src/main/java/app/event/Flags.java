/*
 * Two mutable boolean flags, loaded and checked, which stay false until set.
 */
package app.event;

public final class Flags {
  public boolean loaded;
  public boolean checked;
}
