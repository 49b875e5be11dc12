/*
 * Sends a social-login request built from profile values and fixed client parameters. requestLogin
 * stores its seven strings, shows a loading dialog and fills a parameter map. It then subscribes a
 * LoginObserver to a signed POST when isBinding is set, or to a signed GET otherwise. loginIfReady
 * replays the stored strings with a new ID card object.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import app.net.ApiClient;
import app.net.RequestHelper;
import app.net.RequestParams;
import app.net.SignConfig;
import com.dorrevik.syg.R;
import com.evledex.db.DatabaseUtil;
import com.evledex.tos.IDCardTO;

import java.util.HashMap;

public final class LoginRequester {
    public final Activity activity;
    public boolean isReady;
    public boolean isBinding;

    /**
     * Slots 0 to 6 hold requestLogin's str through str7 in order, so loginIfReady can resend them.
     */
    public final String[] credentials = new String[7];

    public LoginRequester(Activity activity) {
        this.activity = activity;
    }

    public final void requestLogin(IDCardTO idCardTO, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        credentials[0] = str;
        credentials[1] = str2;
        credentials[2] = str3;
        credentials[3] = str4;
        credentials[4] = str5;
        credentials[5] = str6;
        credentials[6] = str7;

        Activity activity = this.activity;
        DialogUtil.showLoadingDialog(activity, activity.getResources().getString(R.string.logining));
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", str2);
        map.put("nick", str3);
        map.put("gender", str4);
        map.put("access_token", str5);
        // Optional fields: unionid only when non-null, second_appid only for digit-only text, and
        // avatar only when non-empty.
        if (str != null) {
            map.put("unionid", str);
        }
        if (str6 != null && TextUtils.isDigitsOnly(str6)) {
            map.put("second_appid", str6);
        }
        if (!TextUtils.isEmpty(str7)) {
            map.put("avatar", str7);
        }
        String guildId = RequestParams.getGuildId();
        String resolution = RequestParams.getResolution();
        String version = DatabaseUtil.getVersion();
        String deviceInfo = DatabaseUtil.getDeviceInfo(activity);

        // The signature is built from the same "860", "1" and "11528" literals sent below as
        // version, pf and appid, plus the openid; changing one side without the other makes them
        // disagree.
        map.put("par_sig", DatabaseUtil.signParam("0", DatabaseUtil.getUdidCompat(activity), "860", guildId, resolution, "1", "11528", version, deviceInfo, str2));
        map.put("cid", guildId);
        map.put("version", "860");
        map.put("ss", resolution);
        map.put("pf", "1");
        map.put("appid", "11528");
        map.put("sov", DatabaseUtil.getSoVersion());
        map.put("di", deviceInfo);
        map.put("sinfo", DatabaseUtil.getSinfo(activity));
        map.put("server_id", "1");
        map.put("buyCid", "0");
        map.put("udid", DatabaseUtil.getUdidCompat(activity));
        map.put("sig", SignConfig.sig);
        // Real-name fields are sent only when an ID card object is given.
        if (idCardTO != null) {
            map.put("realInfoOptional", idCardTO.getRealStatus());
            map.put("realName", idCardTO.getRealName());
            map.put("IdCard", idCardTO.getIdCard());
        }
        if (isBinding) {
            Resources resources = activity.getResources();
            LoginObserver observer = new LoginObserver(this, activity, resources);
            RequestHelper.subscribe(ApiClient.getInstance().apiService.postSigned(map), observer);
        } else {
            Resources resources = activity.getResources();
            LoginObserver observer = new LoginObserver(this, activity, resources);
            RequestHelper.subscribe(ApiClient.getInstance().apiService.getSigned(map), observer);
        }
    }

    public final boolean loginIfReady(IDCardTO idCardTO) {
        // Returns false and sends nothing while isReady is false.
        if (!isReady) return false;
        requestLogin(idCardTO, credentials[0], credentials[1], credentials[2], credentials[3], credentials[4], credentials[5], credentials[6]);
        return true;
    }
}
