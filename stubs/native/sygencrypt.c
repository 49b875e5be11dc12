/*
 * Stand-in for the native library libsygencrypt (com.evledex.SygEncrypt); NOT the real library.
 * It keeps the contract the app and the stand-in server share:
 *   encryptBody(s) = URL-safe Base64, no padding, of the UTF-8 bytes of s (single line, header- and URL-safe);
 *   decryptBody(s) = exact inverse; null on bad input;
 *   sdkEncrypt(s)  = same as encryptBody;
 *   signParam(a[]) = lowercase hex MD5 of the UTF-8 of the elements joined with "|", null elements as "".
 * Null inputs give null (signParam: a null array signs the empty string).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* ---- UTF-16 <-> UTF-8 (real UTF-8, not JNI's modified UTF-8; a lone surrogate becomes '?') ---- */

static char *to_utf8(JNIEnv *env, jstring s, size_t *outLen) {
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *c = (*env)->GetStringChars(env, s, NULL);
    char *o = malloc((size_t)n * 3 + 1);
    size_t k = 0;
    if (c == NULL || o == NULL) { free(o); if (c) (*env)->ReleaseStringChars(env, s, c); return NULL; }
    for (jsize i = 0; i < n; i++) {
        uint32_t u = c[i];
        if (u >= 0xD800 && u <= 0xDBFF && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] <= 0xDFFF) {
            u = 0x10000 + ((u - 0xD800) << 10) + (c[i + 1] - 0xDC00);
            i++;
        } else if (u >= 0xD800 && u <= 0xDFFF) {
            u = '?';
        }
        if (u < 0x80) o[k++] = (char)u;
        else if (u < 0x800) { o[k++] = (char)(0xC0 | (u >> 6)); o[k++] = (char)(0x80 | (u & 0x3F)); }
        else if (u < 0x10000) {
            o[k++] = (char)(0xE0 | (u >> 12)); o[k++] = (char)(0x80 | ((u >> 6) & 0x3F)); o[k++] = (char)(0x80 | (u & 0x3F));
        } else {
            o[k++] = (char)(0xF0 | (u >> 18)); o[k++] = (char)(0x80 | ((u >> 12) & 0x3F));
            o[k++] = (char)(0x80 | ((u >> 6) & 0x3F)); o[k++] = (char)(0x80 | (u & 0x3F));
        }
    }
    (*env)->ReleaseStringChars(env, s, c);
    o[k] = 0;
    *outLen = k;
    return o;
}

/* strict UTF-8 decoding into a Java string; NULL if the bytes are not valid UTF-8 */
static jstring from_utf8(JNIEnv *env, const unsigned char *b, size_t n) {
    jchar *o = malloc((n + 1) * sizeof(jchar));
    size_t k = 0, i = 0;
    jstring r;
    if (o == NULL) return NULL;
    while (i < n) {
        uint32_t u = b[i];
        int more;
        if (u < 0x80) more = 0;
        else if ((u & 0xE0) == 0xC0) { more = 1; u &= 0x1F; }
        else if ((u & 0xF0) == 0xE0) { more = 2; u &= 0x0F; }
        else if ((u & 0xF8) == 0xF0) { more = 3; u &= 0x07; }
        else goto bad;
        for (int j = 1; j <= more; j++) {
            if (i + j >= n || (b[i + j] & 0xC0) != 0x80) goto bad;
            u = (u << 6) | (b[i + j] & 0x3F);
        }
        if ((more == 1 && u < 0x80) || (more == 2 && u < 0x800) || (more == 3 && u < 0x10000)
            || u > 0x10FFFF || (u >= 0xD800 && u <= 0xDFFF)) goto bad;
        i += more + 1;
        if (u >= 0x10000) { u -= 0x10000; o[k++] = (jchar)(0xD800 + (u >> 10)); o[k++] = (jchar)(0xDC00 + (u & 0x3FF)); }
        else o[k++] = (jchar)u;
    }
    r = (*env)->NewString(env, o, (jsize)k);
    free(o);
    return r;
bad:
    free(o);
    return NULL;
}

/* ---- URL-safe Base64 without padding ---- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static jstring b64_encode(JNIEnv *env, jstring s) {
    size_t n, k = 0;
    char *in, *o;
    jstring r;
    if (s == NULL) return NULL;
    in = to_utf8(env, s, &n);
    if (in == NULL) return NULL;
    o = malloc(n / 3 * 4 + 5);
    if (o == NULL) { free(in); return NULL; }
    for (size_t i = 0; i < n; i += 3) {
        uint32_t v = (uint32_t)(unsigned char)in[i] << 16;
        size_t left = n - i;
        if (left > 1) v |= (uint32_t)(unsigned char)in[i + 1] << 8;
        if (left > 2) v |= (unsigned char)in[i + 2];
        o[k++] = B64[(v >> 18) & 63];
        o[k++] = B64[(v >> 12) & 63];
        if (left > 1) o[k++] = B64[(v >> 6) & 63];
        if (left > 2) o[k++] = B64[v & 63];
    }
    o[k] = 0;
    r = (*env)->NewStringUTF(env, o); /* ASCII only */
    free(in);
    free(o);
    return r;
}

static int b64_val(int c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '-') return 62;
    if (c == '_') return 63;
    return -1;
}

static jstring b64_decode(JNIEnv *env, jstring s) {
    jsize n;
    const char *in;
    unsigned char *o;
    size_t k = 0, len;
    uint32_t acc = 0;
    int bits = 0;
    jstring r;
    if (s == NULL) return NULL;
    in = (*env)->GetStringUTFChars(env, s, NULL);
    if (in == NULL) return NULL;
    n = (*env)->GetStringUTFLength(env, s);
    len = (size_t)n;
    while (len > 0 && in[len - 1] == '=') len--; /* tolerate padding */
    o = malloc(len / 4 * 3 + 3);
    if (o == NULL || len % 4 == 1) goto bad;
    for (size_t i = 0; i < len; i++) {
        int v = b64_val((unsigned char)in[i]);
        if (v < 0) goto bad;
        acc = (acc << 6) | (uint32_t)v;
        bits += 6;
        if (bits >= 8) { bits -= 8; o[k++] = (unsigned char)((acc >> bits) & 0xFF); }
    }
    (*env)->ReleaseStringUTFChars(env, s, in);
    r = from_utf8(env, o, k);
    free(o);
    return r;
bad:
    free(o);
    (*env)->ReleaseStringUTFChars(env, s, in);
    return NULL;
}

/* ---- MD5 (RFC 1321) ---- */

typedef struct { uint32_t h[4]; uint64_t len; unsigned char buf[64]; size_t n; } md5_ctx;

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
                          5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
                          4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
                          6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(md5_ctx *c, const unsigned char *p) {
    uint32_t w[16], a = c->h[0], b = c->h[1], cc = c->h[2], d = c->h[3];
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t)p[i * 4] | (uint32_t)p[i * 4 + 1] << 8 | (uint32_t)p[i * 4 + 2] << 16 | (uint32_t)p[i * 4 + 3] << 24;
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) { f = (b & cc) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
        else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
        f += a + K[i] + w[g];
        a = d; d = cc; cc = b;
        b += (f << R[i]) | (f >> (32 - R[i]));
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
}

static void md5_init(md5_ctx *c) {
    c->h[0] = 0x67452301; c->h[1] = 0xefcdab89; c->h[2] = 0x98badcfe; c->h[3] = 0x10325476;
    c->len = 0; c->n = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t n) {
    c->len += n;
    while (n > 0) {
        size_t t = 64 - c->n < n ? 64 - c->n : n;
        memcpy(c->buf + c->n, p, t);
        c->n += t; p += t; n -= t;
        if (c->n == 64) { md5_block(c, c->buf); c->n = 0; }
    }
}

static void md5_hex(md5_ctx *c, char out[33]) {
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, z = 0, l[8];
    static const char HX[] = "0123456789abcdef";
    md5_update(c, &pad, 1);
    while (c->n != 56) md5_update(c, &z, 1);
    for (int i = 0; i < 8; i++) l[i] = (unsigned char)(bits >> (8 * i));
    md5_update(c, l, 8);
    for (int i = 0; i < 16; i++) {
        unsigned char v = (unsigned char)(c->h[i / 4] >> (8 * (i % 4)));
        out[i * 2] = HX[v >> 4];
        out[i * 2 + 1] = HX[v & 15];
    }
    out[32] = 0;
}

/* ---- JNI entry points ---- */

JNIEXPORT jstring JNICALL Java_com_evledex_SygEncrypt_encryptBody(JNIEnv *env, jclass cls, jstring s) {
    (void)cls;
    return b64_encode(env, s);
}

JNIEXPORT jstring JNICALL Java_com_evledex_SygEncrypt_decryptBody(JNIEnv *env, jclass cls, jstring s) {
    (void)cls;
    return b64_decode(env, s);
}

JNIEXPORT jstring JNICALL Java_com_evledex_SygEncrypt_sdkEncrypt(JNIEnv *env, jclass cls, jstring s) {
    (void)cls;
    return b64_encode(env, s);
}

JNIEXPORT jstring JNICALL Java_com_evledex_SygEncrypt_signParam(JNIEnv *env, jclass cls, jobjectArray arr) {
    md5_ctx c;
    char hex[33];
    jsize n = arr == NULL ? 0 : (*env)->GetArrayLength(env, arr);
    (void)cls;
    md5_init(&c);
    for (jsize i = 0; i < n; i++) {
        jstring e = (jstring)(*env)->GetObjectArrayElement(env, arr, i);
        if (i > 0) md5_update(&c, (const unsigned char *)"|", 1);
        if (e != NULL) {
            size_t len;
            char *u = to_utf8(env, e, &len);
            if (u != NULL) { md5_update(&c, (const unsigned char *)u, len); free(u); }
            (*env)->DeleteLocalRef(env, e);
        }
    }
    md5_hex(&c, hex);
    return (*env)->NewStringUTF(env, hex);
}
