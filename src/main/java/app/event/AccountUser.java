/*
 * Wraps a single UserTO in a final field assigned once at construction.
 */
package app.event;

import com.evledex.accountshare.UserTO;

public final class AccountUser {
  public final UserTO user;

  public AccountUser(UserTO user) {
    this.user = user;
  }
}
