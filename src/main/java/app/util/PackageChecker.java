/*
 * Reports whether a package is present. It first looks up the package info and, if that fails or
 * throws, asks for any activity that an intent restricted to the package resolves to.
 */
package app.util;

import android.content.Intent;

import com.evledex.SygApp;

public final class PackageChecker {
    public static int xposedState;

    public static boolean isPackageInstalled(SygApp app, String packageName) {
        boolean success;
        try {
            success = app.getPackageManager().getPackageInfo(packageName, 1) != null;
        } catch (Exception e) {
            success = false;
        }
        if (!success) {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            // A single matching activity is enough to count the package as installed.
            if (app.getPackageManager().queryIntentActivities(intent, 65536).size() <= 0) {
                return false;
            }
        }
        return true;
    }
}
