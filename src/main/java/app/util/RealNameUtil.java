/*
 * Builds and sends real-name verification requests. submitRealName adds the status, name and ID
 * card fields. It then joins the name, a SHA-256 hex of the password and the verification code
 * into one string, encrypts it with DatabaseUtil.sdkEncrypt and adds the app signature before
 * posting. checkRealName asks the server about the current token's account and hands the reply to
 * a MainActionTask wrapping the success action. isRealNameErrorCode matches a fixed set of server
 * codes.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.evledex.db.DatabaseUtil;
import com.evledex.tos.IDCardTO;

import app.account.AccountManager;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.net.RunnableSubscriber;
import app.ui.callbacks.MainActionTask;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class RealNameUtil {
    public static final int defaultStatus;

    static {
        defaultStatus = 0;
    }

    public static void fillRealNameMap(IDCardTO infoTo, HashMap<String, String> map) {
        if (infoTo == null) {
            // A missing IDCardTO becomes status "0" with empty name and ID card, so the three keys
            // are always present.
            infoTo = new IDCardTO("0", "", "");
        }
        map.put("realStatus", infoTo.getRealStatus());
        map.put("realName", infoTo.getRealName());
        map.put("idCard", infoTo.getIdCard());
    }

    public static boolean isRealNameErrorCode(int code) {
        return code == 4100
                || code == 4101
                || code == 4102
                || code == 4104
                || code == 4105
                || code == 4106
                || code == 4107;
    }

    public static void submitRealName(String name, String pwd, String verifyCode,
                                      IDCardTO infoTo, ApiObserver observer) {
        if (verifyCode == null) {
            verifyCode = "";
        }
        final HashMap<String, String> map = new HashMap<>();
        fillRealNameMap(infoTo, map);
        String encrypt;
        // The password hash is sent only when no verification code is given and a password is;
        // otherwise the middle field is empty. For example, name "A" with code "123" gives
        // "A&&123".
        if (!TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(pwd)) {
            encrypt = "";
        } else {
            byte[] dataBytes;
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.reset();
                dataBytes = sha.digest(pwd.getBytes());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                dataBytes = new byte[1];
            }
            // The width is two hex digits per byte, so a 32-byte SHA-256 digest becomes 64
            // uppercase hex characters with leading zeros kept.
            encrypt = String.format("%0" + ((dataBytes.length * 2)) + "X", new BigInteger(1, dataBytes));
        }
        String raw = name + "&" + encrypt + "&" + verifyCode;
        Logger2.info("r0", "before encrypt");
        map.put("info", DatabaseUtil.sdkEncrypt(raw));
        // The unencrypted string is added to the request only when debug logging is on.
        if (Logger2.debugEnabled) {
            map.put("_raw_info", raw);
        }
        map.put("pkg_sig", AppUtil.getAppSignature());
        RequestHelper.subscribe(ApiClient.getUserService().submitRealName(map), observer);
    }

    public static void checkRealName(Context context, Runnable successAction) {
        MainActionTask actionTask = new MainActionTask(1, context, successAction);
        RequestHelper.subscribe(ApiClient.getUserService().checkRealName(AccountManager.getToken(), AppUtil.getAppSignature()), new RunnableSubscriber(actionTask, context));
    }
}
