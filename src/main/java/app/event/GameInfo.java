/*
 * Wraps one GameDetailTO in a final field set by the constructor.
 */
package app.event;

import com.evledex.tos.GameDetailTO;

public final class GameInfo {
  public final GameDetailTO detail;

  public GameInfo(GameDetailTO detail) {
    this.detail = detail;
  }
}
