/*
 * Declares static JNI entry points whose bodies all live in native code, loading the sygencrypt
 * library once when the class initializes.
 */
package com.evledex;

/**
 * JNI 加密算法封装
 */
public class SygEncrypt {

    static {
        System.loadLibrary("sygencrypt");
    }

    // 加密数据
    public static native String encryptBody(String str);

    // 解密数据
    public static native String decryptBody(String str);

    // 加密SDK数据
    public static native String sdkEncrypt(String str);

    // 对参数签名
    public static native String signParam(String... strArray);
}
