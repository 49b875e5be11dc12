/*
 * Pulls an audio byte array out of a script call's JSON, either Base64-decoded or fetched from the
 * Argument by buffer id.
 */
package jalnotec;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.triton.script.Argument;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeBuffer {

    public byte[] data;

    public static NativeBuffer fromJson(Argument param, JSONObject json) {
        JSONArray buffers;
        // Only the first entry of __nativeBuffers__ is read; a missing, empty or non-object list
        // gives null.
        if (json == null || (buffers = json.optJSONArray("__nativeBuffers__")) == null || buffers.length() == 0) {
            return null;
        }
        JSONObject tmp = buffers.optJSONObject(0);
        if (tmp == null) {
            return null;
        }
        String key = tmp.optString("key");
        String base64 = tmp.optString("base64");
        int bufId = tmp.optInt("id", -1);

        NativeBuffer result = null;
        // Any key but data gives null. With data, Base64 wins over id; if neither is present, the
        // buffer's data stays null.
        if ("data".equals(key)) {
            result = new NativeBuffer();
            if (!TextUtils.isEmpty(base64)) {
                result.data = Base64.decode(base64, Base64.NO_WRAP);
            } else if (bufId != -1) {
                result.data = param.getBuffer(bufId);
            }
        }
        return result;
    }
}
