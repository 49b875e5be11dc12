/*
 * Logs a fragment event as "SimpleClassName : message" through Logger2 under the "d0" tag.
 */
package app.util;

import androidx.fragment.app.Fragment;

import app.log.Logger2;

public final class FragmentLogger
{
  public static final int DEBUG_VALUE = 0;
  public static void log(Fragment fragment, String message)
  {
    String content = String.format("%s : %s",
      fragment.getClass().getSimpleName(), message);
    Logger2.debug("d0", content);
  }
}
