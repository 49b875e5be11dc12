/*
 * Stand-in for the native library libsygcipher (com.evledex.util.Cipher); NOT the real library.
 * vf(Context) returns the fixed salt "syg-local-salt", which the stand-in server knows too
 * (header sign = md5hex(urlPath + vf + stamp).substring(8, 24)).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_evledex_util_Cipher_vf(JNIEnv *env, jclass cls, jobject context) {
    (void)cls;
    (void)context;
    return (*env)->NewStringUTF(env, "syg-local-salt");
}
