package app.engine;

import android.os.Build;

/**
 * Facts about the device the engine runs on.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The device's preferred ABI, e.g. "arm64-v8a"; "" when none is known.
     */
    public static String currentAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null ? abis[0] : "";
    }
}
