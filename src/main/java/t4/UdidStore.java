package t4;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device udid in memory, and reading it from a udid file.
 */
public final class UdidStore {

    public static volatile String udid;

    private UdidStore() {
    }

    /**
     * First line of the file, trimmed; null when it is missing, empty or unreadable.
     */
    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return TextUtils.isEmpty(line) ? null : line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The udid of older versions, kept at dorrevik/.udid in the root of external storage.
     */
    public static String readOldUdid() {
        return readFile(new File(Environment.getExternalStorageDirectory(), "dorrevik/.udid"));
    }
}
