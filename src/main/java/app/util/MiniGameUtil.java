/*
 * Launches a WeChat mini game once the server allows it. launchMiniGame checks that WeChat is
 * installed, then calls checkCanOpen with the user's token and the mini game name. Only code 2000
 * sends the WeChat launch request and then reports the launch with a JSON body; other results show
 * a toast. The instance is a lazily created singleton, and its defaultPath is used when no path is
 * given.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.net.RequestParams;

import com.google.gson.JsonObject;
import com.evledex.tos.BaseResultTO;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public final class MiniGameUtil {


    public static MiniGameUtil instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static MiniGameUtil getInstance() {
        if (instance == null) {
            instance = new MiniGameUtil();
        }
        return instance;
    }

    public boolean checking = false;
    public boolean busy = false;
    public String startType = "";
    public String defaultPath = "CpsCBgAAoXkpQANZGUz1Tj7Udw";

    public final void launchMiniGame(final Activity activity, final String userName, final String path, final String type) {
        try {
            if (!CommonUtil2.getWxApi().isWXAppInstalled()) {
                UiUtils.showToast("您还未安装微信客户端");
                return;
            }
            // An empty name ends silently, with no toast and no request.
            if (TextUtils.isEmpty(userName)) {
                return;
            }
            // This token is used for the check; the report below reads the token again when the
            // check returns.
            final String token = AccountManager.getToken();

            ApiObserver<BaseResultTO> observer = new ApiObserver<BaseResultTO>(activity) {
                @Override
                public void onError(Throwable e) {
                    Logger2.log("syg MiniGameUtil", "checkWechatMiniGameCanOpen error");
                    UiUtils.showToast("请求服务异常，请稍后再试");
                }

                @Override
                public void onNext(BaseResultTO data) {
                    String errMsg = "请求结果异常，请稍后再试";
                    if (data != null) {
                        if (data.getCode() == 2000) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = userName;
                            // The path is prefixed with ?wxgamepro=. An empty or null path falls
                            // back to defaultPath, and the same choice goes into wxCpsCid so the
                            // report matches the launch.
                            req.path = "?wxgamepro=" + (TextUtils.isEmpty(path) ? defaultPath : path);
                            req.miniprogramType = 0;
                            CommonUtil2.getWxApi().sendReq(req);

                            //上报
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("clientCid", RequestParams.getGuildId());
                            jsonObject.addProperty("wxCpsCid", TextUtils.isEmpty(path) ? defaultPath : path);
                            jsonObject.addProperty("startType", type);
                            final String reportToken = AccountManager.getToken();
                            final String json = jsonObject.toString();
                            RequestHelper.request(ApiClient.getInstance().gameService.reportLaunch("syg", reportToken, 2, 0, json, userName),
                                    new WechatMiniGameReporter(activity));
                        } else {
                            // When the server message is non-empty it replaces both the default
                            // text and the 5003 text.
                            if (data.getCode() == 5003) {
                                errMsg = "当前小游戏已停止新用户登录";
                            }
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                errMsg = data.getMsg();
                            }
                            UiUtils.showToast(errMsg);
                        }
                    } else {
                        Logger2.log("syg MiniGameUtil", "checkWechatMiniGameCanOpen data is null");
                        UiUtils.showToast(errMsg);
                    }
                }
            };
            RequestHelper.request(ApiClient.getInstance().gameService.checkCanOpen("syg", token, 2, 0, userName), observer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
