/*
 * Helpers for the account-sharing module. They delegate MD5 and channel-id reading to other
 * helpers, check for a connected network, read the screen size and delete files recursively.
 */
package com.evledex.accountshare.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.File;

import channel.Handler;

/**
 * 账号共享模块的工具方法
 */
public final class Util {

    private Util() {
    }

    /**
     * 32 位小写 MD5，src 为空时返回 ""
     */
    public static String md5(String src) {
        return MD5Util.encode(src, true);
    }

    /**
     * 是否有可用网络
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Needs an active network that is also connected; a network that is still connecting
        // counts as none.
        return info != null && info.isConnected();
    }

    /**
     * 渠道号，取自安装包 META-INF/djchannel 文件名，没有时为 "0"
     */
    public static String getChn(Context context) {
        // Scans the APK's zip entries on every call, since nothing is cached here.
        return Handler.readChannelId(context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels for the current display metrics, so the width and height swap when the device
        // rotates.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static void deleteFile(File file) {
        // A null or missing file is ignored.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are removed first because File.delete only removes empty
                    // directories.
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
