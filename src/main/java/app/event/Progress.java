/*
 * Holds a mutable percent value with no range enforced, starting at zero.
 */
package app.event;

public final class Progress {
  public int percent;
}
