/*
 * Holds one UserTO in a final field, fixed by the constructor.
 */
package app.event;

import com.evledex.accountshare.UserTO;

public final class AccountSession {
  public final UserTO user;

  public AccountSession(UserTO user) {
    this.user = user;
  }
}
