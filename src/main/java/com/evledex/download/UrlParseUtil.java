/*
 * Turns a stored download link into a usable URL: values not starting with "http" are decrypted
 * with a salt cached in SignCache and computed on first use. A decrypted URL lacking the "f" query
 * parameter gets it appended with a fixed value. Anything starting with "http" (including https)
 * or empty is returned unchanged, and a failed decryption yields an empty result.
 */
package com.evledex.download;

import android.net.Uri;
import android.text.TextUtils;

import app.crypto.CryptoUtil;
import app.security.SignCache;

import com.evledex.SygApp;
import com.evledex.util.Cipher;

public class UrlParseUtil {
    public static String parse(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            //加密数据
            if (SignCache.signSalt == null) SignCache.signSalt = Cipher.vf(SygApp.instance);
            url = CryptoUtil.decrypt(SignCache.signSalt, url);
            if (!TextUtils.isEmpty(url)) {
                //加密数据正确
                Uri data = Uri.parse(url);
                //添加下载服务器标识：f
                if (TextUtils.isEmpty(data.getQueryParameter("f"))) {
                    Uri.Builder builder = data.buildUpon();
                    data = builder.appendQueryParameter("f", "digua").build();
                }
                url = data.toString();
            }
        }
        return url;
    }
}
