// Stand-in for MSA OAID SDK (com.bun.miitmdid); not the real SDK.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Reads the device's OAID. The stand-in answers as on a device without OAID support. */
public class MdidSdkHelper {

    /** The device maker does not support OAID. */
    private static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
