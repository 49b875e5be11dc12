/*
 * Static helpers around the installed app package: a hash of the first signing certificate, the
 * version name and an MD5 of the APK file. It also launches a system file chooser and starts an
 * activity from any context. Failures are swallowed and come back as an empty string or null
 * rather than as exceptions, so callers must handle those values.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtil2;
import com.evledex.SygApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;


public final class AppUtil {
  /**
   * No method here writes this field; getApkMd5 returns its result instead of storing it.
   */
  public static String apkMd5;

  // APK签名
  public static String getAppSignature() {
    PackageManager PM = SygApp.instance.getPackageManager();
    // Stays empty when the package lookup fails.
    String sign = "";
    try {
      PackageInfo packageInfo = PM.getPackageInfo(SygApp.instance.getPackageName(),
        PackageManager.GET_SIGNATURES);
      // Only the first certificate is hashed, so an app with several signers gets a hash of that
      // one alone.
      Signature sig = packageInfo.signatures[0];
      sign = CommonUtil2.hashBytes(sig.toByteArray());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return sign;
  }

  static public void openFileChooser(FragmentActivity activity,
                                     String[] acceptTypes, int requestCode) {
    try {
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      // Defaults to any type when no accept types are given.
      String mimeType = "*/*";
      if (acceptTypes != null && acceptTypes.length > 0) {
        if (acceptTypes.length == 1 && !TextUtils.isEmpty(acceptTypes[0])) {
          String[] split = acceptTypes[0].split(",");
          if (split.length == 1)
            mimeType = split[0];
          else
            i.putExtra(Intent.EXTRA_MIME_TYPES, split);
        } else
          i.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
      }
      i.setType(mimeType);
      // Wrapping the intent in a chooser makes the user pick a handler each time instead of using
      // a saved default.
      i = Intent.createChooser(i, "File Chooser");
      activity.startActivityForResult(i, requestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static public void startActivitySafely(Context context, Intent intent) {
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static String getVersionName(Context context) {
    String versionName = "";
    // A null context falls back to the application instance.
    if (context == null) {
      context = SygApp.instance;
    }
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(
        context.getPackageName(), 0);
      if (pi != null) {
        versionName = pi.versionName;
      }
    } catch (Exception e) {
    }
    return versionName;
  }

  /**
   * Streams the installed APK in 8 KB chunks through MD5 and returns the hex digest, or null if
   * MD5 is unavailable, the file cannot be opened or a read fails.
   */
  public static String getApkMd5(Context context) {
    String sourceDir = context.getApplicationInfo().sourceDir;
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
    InputStream fis;
    try {
      fis = new FileInputStream(sourceDir);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    byte[] buffer = new byte[8192];
    int len;
    try {
      // The loop ends when read reports end of stream with -1.
      while ((len = fis.read(buffer)) > 0) {
        digest.update(buffer, 0, len);
      }
      String hexDigits = CommonUtil2.bytesToHex(digest.digest());
      return hexDigits;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      // Closing in finally releases the stream after a successful read and after a failed one
      // alike.
      try {
        fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
