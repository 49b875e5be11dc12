/*
 * Loads the native sygcipher library when the class initializes; vf is implemented there.
 */
package com.evledex.util;

import android.content.Context;

public class Cipher {
    static {
        System.loadLibrary("sygcipher");
    }

    public static native String vf(Context context);
}
