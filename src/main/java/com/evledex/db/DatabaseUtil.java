/*
 * Gathers static helpers that pass encryption and signing through to SygEncrypt and keep three
 * lazily cached strings: a salted hash of the device udid, a device info string and a version
 * string. The udid comes from getUdidCompat. It tries an in-memory value first, then a private
 * file, then public files on external storage, and finally starts building a new id. Each cached
 * getter is synchronized on the class, so the first caller fills the cache and later callers reuse
 * it. clearSoVersion empties only the version cache.
 */
package com.evledex.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evledex.SygEncrypt;

import app.util.StoragePermissionChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callbacks.UdidSaveCallback;
import t4.UdidStore;

import device.identity.DeviceIdentifier;
import device.identity.OaidResultListener;

/**
 * 杂七杂八的方法
 */
public class DatabaseUtil {
    /**
     * Stays null until a udid is found, so a failed lookup is tried again on the next
     * getDeviceInfo call.
     */
    private static String deviceInfo;
    private static String sinfo;
    private static String soVersion;

    public static String encryptBody(String content) {
        return SygEncrypt.encryptBody(content);
    }

    public static String decryptBody(String content) {
        return SygEncrypt.decryptBody(content);
    }

    public static String sdkEncrypt(String content) {
        return SygEncrypt.sdkEncrypt(content);
    }

    /**
     * Returns null without caching when getUdidCompat gives null, which happens every time the
     * generation path is taken.
     */
    public static synchronized String getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            String udid = getUdidCompat(context);
            if (udid == null) {
                return null;
            }
            deviceInfo = DeviceIdentifier.saltedHash(udid);
        }
        return deviceInfo;
    }

    public static synchronized String getSinfo(Context context) {
        if (sinfo == null) {
            sinfo = DeviceIdentifier.getDeviceInfo();
        }
        return sinfo;
    }

    public static String signParam(String... args) {
        return SygEncrypt.signParam(args);
    }

    /**
     * The older callers pass context, sd root and slot count; the signature covers only the values.
     */
    public static String signParam(Context context, String sdRoot, int count, String[] args) {
        return signParam(args);
    }

    public static synchronized String getSoVersion() {
        if (soVersion == null) {
            soVersion = getVersion();
        }
        return soVersion;
    }

    /** Forgets the cached so version, so that the next getSoVersion asks the loaded library again. */
    public static synchronized void clearSoVersion() {
        soVersion = null;
    }

    /** Loads the dynamic library (libsyg_dynamic.so) from its full path. */
    public static void load(String path) {
        System.load(path);
    }

    /**
     * A loaded library stays in the process until its class loader goes away; the next load takes
     * over the calls, so there is nothing to release here.
     */
    public static void unload() {
    }

    public static String getVersion() {
        return "2.0";
    }

    /**
     * The older callers pass the sd root; the lookup of getUdidCompat finds the public files itself.
     */
    public static String getUdid(Context context, String sdRoot) {
        return getUdidCompat(context);
    }

    /**
     * Returns a non-empty udid or null, never the empty string. The stored, private and public
     * paths return the value they found, while the generation path always ends with null.
     */
    public static String getUdidCompat(Context context) {
        String udid = "";
        // UdidStore.udid serves as the in-process cache: once any path sets it, later calls return
        // it without touching files.
        if (!TextUtils.isEmpty(UdidStore.udid)) {
            udid = UdidStore.udid;
        } else {
            String privateUdid = "";
            try {
                privateUdid = DeviceIdentifier.readUdidFile(context);
                if (!TextUtils.isEmpty(privateUdid)) {
                    Log.d("DeviceInfo", "getUdid = " + privateUdid);
                    // Mirrors the id into DeviceIdentifier.udid. UdidStore.udid is set further
                    // down, in the branch that handles a found private id.
                    DeviceIdentifier.udid = privateUdid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(privateUdid)) {
                Log.d("DeviceInfo", "getUdid = empty");
                //如果私有路径没有判断公共路径
                try {
                    // Public files are read only with storage permission. Without it, or if
                    // anything in this block throws, the code falls through to generation.
                    if (StoragePermissionChecker.hasStoragePermission(context)) {
                        //新公开的udid
                        try {
                            File publicUdidFile = new File(Environment.getExternalStorageDirectory(), "/.Android/dcn.udid");
                            udid = UdidStore.readFile(publicUdidFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A value that fails isValidId becomes null, so the isEmpty test below
                        // rejects it just like a missing file.
                        if (!DeviceIdentifier.isValidId(udid)) {
                            udid = null;
                        }
                        if (!TextUtils.isEmpty(udid)) {
                            Log.d("UdidCompat", "public new udid:" + udid);
                            UdidStore.udid = udid;
                            // Copies the public id into the private file, so the next lookup finds
                            // it at the private step and skips the public files.
                            DeviceIdentifier.writeUdidFile(context, udid);
                            return udid;
                        }
                        //旧公开的udid
                        udid = UdidStore.readOldUdid();
                        if (!DeviceIdentifier.isValidId(udid)) {
                            udid = null;
                        }
                        if (!TextUtils.isEmpty(udid)) {
                            Log.d("UdidCompat", "old udid:" + udid);
                            UdidStore.udid = udid;
                            DeviceIdentifier.writeUdidFile(context, udid);
                            return udid;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("UdidCompat", "getExternalStorageDirectory old udid Exception");
                }
                UdidSaveCallback callback = new UdidSaveCallback();
                //本地没有udid则使用新方案生成
                try {
                    Log.d("DeviceInfo", "getUdid start");
                    String newUdid = DeviceIdentifier.readUdidFile(context);
                    boolean foundCallback = false;
                    ArrayList<WeakReference<DeviceIdentifier.UdidListener>> listeners = DeviceIdentifier.listeners;
                    // Adds the save callback to DeviceIdentifier.listeners only if that same
                    // object is not already held, comparing by reference.
                    for (WeakReference<DeviceIdentifier.UdidListener> weak : listeners) {
                        if (weak != null && weak.get() == callback) {
                            foundCallback = true;
                            break;
                        }
                    }
                    if (!foundCallback) {
                        listeners.add(new WeakReference<>(callback));
                    }

                    if (!TextUtils.isEmpty(newUdid)) {
                        Log.d("DeviceInfo", "getUdid() = " + newUdid);
                        DeviceIdentifier.udid = newUdid;
                        callback.save(DeviceIdentifier.udid);
                    } else {
                        // With no id on disk, an OAID request is started with a listener that
                        // holds the context and the save callback. Its result is not awaited here.
                        DeviceIdentifier.getOaid(context, new OaidResultListener(context, callback));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("DeviceInfo", "getUdid Exception");
                    // Fallback when any step above throws: the id becomes the md5 of the Android
                    // ID, is written to the private file, saved and sent to the listeners. Skipped
                    // when context is null, leaving the id unset.
                    if (context != null) {
                        DeviceIdentifier.udid = DeviceIdentifier.md5(DeviceIdentifier.getAndroidId(context));
                        Log.d("DeviceInfo", "getUdid build udid");
                        DeviceIdentifier.writeUdidFile(context, DeviceIdentifier.udid);
                        callback.save(DeviceIdentifier.udid);
                        DeviceIdentifier.notifyListeners(DeviceIdentifier.udid);
                    }
                }
                // Whatever happened in this branch, the caller gets null now. getDeviceInfo then
                // leaves its cache empty, so a later call runs the lookup again.
                udid = null;
            } else {
                Log.d("UdidCompat", "private udid:" + privateUdid);
                // The private id is copied into UdidStore.udid, so the next call takes the first
                // branch.
                UdidStore.udid = privateUdid;
                udid = privateUdid;
            }
        }
        return udid;
    }
}
