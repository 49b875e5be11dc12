package app.event;

/**
 * Posted by the pay page when a payment ends. code and result hold the same value:
 * 0 for a finished payment, 1 for a failed one.
 */
public final class PayEvent {
  public final int code;
  public final int result;

  public PayEvent(int code) {
    this.code = code;
    this.result = code;
  }
}
