/*
 * Decides whether the app runs on an emulator by matching known emulator markers in the build
 * fingerprint, model, manufacturer, brand, device and product.
 */
package app.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells emulators from real devices by the build properties.
 */
public final class EmulatorChecker {
  private EmulatorChecker() {
  }

  public static boolean isEmulator(Context context) {
    // One matching check is enough, but brand and device must both start with "generic" to count
    // together.
    return Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || "google_sdk".equals(Build.PRODUCT)
        || "sdk".equals(Build.PRODUCT);
  }
}
