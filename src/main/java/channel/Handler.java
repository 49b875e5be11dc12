/*
 * Reads the channel id from the name of a zip entry inside the installed APK and falls back to "0"
 * when none is found. It also offers an MD5 helper.
 */
package channel;

import android.content.Context;

import com.evledex.accountshare.core.MD5Util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号读取：安装包中 META-INF/djchannel_xxx 条目的下划线之后部分。
 */
public final class Handler {

    private Handler() {
    }

    /**
     * 32 位小写 MD5（与 UriHelper.SIG 对 APP_ID|APP_KEY 的处理相同），src 为空时返回 ""
     */
    public static String convert(String src) {
        return MD5Util.encode(src, true);
    }

    /**
     * 渠道号，取自安装包 META-INF/djchannel 文件名第一个下划线之后的部分，没有时为 "0"
     */
    public static String readChannelId(Context context) {
        // Stays "" if the APK can't be read or has no matching entry, which leads to "0" below.
        String channelFile = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Only the first matching entry in zip order is used.
                if (entryName.startsWith("META-INF/djchannel")) {
                    channelFile = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The zip is closed on every path, including after a read failure.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] parts = channelFile.split("_");
        if (parts.length >= 2) {
            // Drops everything up to the first underscore and keeps any later ones:
            // "META-INF/djchannel_ab_1" gives "ab_1".
            return channelFile.substring(parts[0].length() + 1);
        }
        return "0";
    }
}
