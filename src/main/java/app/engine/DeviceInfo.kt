package app.engine

import android.os.Build

object DeviceInfo {
    /** The device's preferred ABI, e.g. "arm64-v8a", or "" when unknown. */
    @JvmStatic
    fun currentAbi(): String {
        val abis = Build.SUPPORTED_ABIS
        return if (abis != null && abis.isNotEmpty()) abis[0] else ""
    }
}
