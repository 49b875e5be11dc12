/*
 * Carries a single int in a final field fixed at construction.
 */
package app.event;

public final class IntValue {
  public final int value;

  public IntValue(int value) {
    this.value = value;
  }
}
