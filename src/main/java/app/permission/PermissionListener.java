package app.permission;

/**
 * Told once when a pending permission request is answered.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();
}
