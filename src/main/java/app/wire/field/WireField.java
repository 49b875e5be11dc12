package app.wire.field;

/**
 * A single-value field that remembers whether it was set; only set fields are written.
 */
public abstract class WireField extends FieldFactory {
  private boolean hasFlag;

  public boolean has() {
    return hasFlag;
  }

  public void setHasFlag(boolean hasFlag) {
    this.hasFlag = hasFlag;
  }
}
