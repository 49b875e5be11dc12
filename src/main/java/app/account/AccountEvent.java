package app.account;

/**
 * Posted (sticky) when the signed-in account has changed, e.g. after a token refresh switched
 * accounts; lists that depend on the account reload.
 */
public final class AccountEvent {
}
