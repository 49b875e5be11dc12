package app.signing;

/**
 * The one shared parameter factory of the payment requests.
 */
public final class PermissionCallbackHolder {
    public static final PermissionCallback instance = new PermissionCallback();

    private PermissionCallbackHolder() {
    }
}
