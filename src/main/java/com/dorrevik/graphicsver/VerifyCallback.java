package com.dorrevik.graphicsver;

/**
 * Result of a graphic verification: 200 with the action id and the data on a pass, 201 with
 * "cancel" when the user closed the dialog.
 */
public interface VerifyCallback {
    void onVerifyResult(int code, String actionId, String data);
}
