package app.util;

import app.login.LoginResultListener;

/**
 * Receives the one-key login results of the ShanYan callbacks.
 */
public interface LoginResultHandler extends LoginResultListener {
}
