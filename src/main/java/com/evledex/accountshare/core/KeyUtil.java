/*
 * Returns a per-device key string and caches it in a static field after the first non-empty
 * result. It tries the telephony device ID, then the subscriber ID, then the first line of a key
 * file under external storage. As a last resort it generates a random UUID and writes it to that
 * file, so later runs read the same value. Each failure along the way is caught and only moves on
 * to the next source.
 */
package com.evledex.accountshare.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evledex.util.StorageManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class KeyUtil {
    /**
     * Process-wide cache; once it holds a non-empty value, every later call returns it without
     * touching telephony or the file.
     */
    private static String KEY;
    public final static String SDK_DIR_NAME = "/dorrevik/SDK3.1/";
    public final static String SDK_FILE_NAME = "key.dorrevik";


    public static String getKey(Context context) {
        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        }

        try {
            // Any exception here, such as a SecurityException when the phone-state permission is
            // missing, is printed and the next source is tried.
            KEY = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        }

        try {
            KEY = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        } else {
            // The directory is created up front so the UUID file can still be written when there
            // is no file to read.
            File dir = new File(StorageManager.getExternalStorageDirectory(context).getAbsolutePath() + SDK_DIR_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, SDK_FILE_NAME);
            if (file.exists()) {
                FileReader fr = null;
                BufferedReader br = null;
                try {
                    fr = new FileReader(file);
                    br = new BufferedReader(fr);
                    // Only the first line is used; a missing or empty line leaves KEY empty and
                    // falls through to UUID generation.
                    KEY = br.readLine();
                } catch (Exception e) {
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                        }
                    }

                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(KEY)) {
                return KEY;
            }

            KEY = UUID.randomUUID().toString();

            // A file that exists at this point held an empty first line or could not be read, so
            // it is replaced.
            if (file.exists()) {
                Util.deleteFile(file);
            }
            try {
                file.createNewFile();
                BufferedWriter bw = null;

                try {
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(KEY);
                } catch (Exception e) {
                    if (bw != null) {
                        bw.close();
                    }
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } catch (IOException e1) {
            }

            // KEY is returned even if writing the file failed; in that case the value lasts only
            // until the process ends.
            return KEY;
        }
    }

}
