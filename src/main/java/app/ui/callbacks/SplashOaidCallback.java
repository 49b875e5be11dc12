package app.ui.callbacks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorrevik.syg.R;
import com.evledex.oaidfacade.MainOaidCallback;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SplashAdTO;
import com.evledex.uis.activities.SplashActivity;

import app.image.ImageLoader;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.util.AppUtil;
import app.util.GsonHolder;
import app.util.PreferenceUtil;

/**
 * Once the OAID is known (or has failed), requests system/init; SplashInitObserver handles the
 * result and schedules the jump to the main screen. The splash ad is requested beside it: it is
 * stored for goToMain (a click on img_splash opens its target) and its picture shown.
 */
public final class SplashOaidCallback extends MainOaidCallback {

    public final SplashActivity activity;

    public SplashOaidCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public final void onMainOaidResult(int paramInt, @Nullable String paramString1, @Nullable String paramString2, @Nullable String paramString3, @Nullable String paramString4) {
        if (TextUtils.isEmpty(activity.apkMd5)) {
            activity.apkMd5 = AppUtil.getApkMd5(activity);
            PreferenceUtil.getInstance().putString2("KEY_APK_MD5", activity.apkMd5);
        }
        Logger2.info("splash", "real start loadInitData");
        RequestHelper.request(ApiClient.getServiceB().getInitData(activity.apkMd5), new SplashInitObserver(activity, activity));
        RequestHelper.request(ApiClient.getServiceB().getSplashAd(), new ApiObserver<ResponseTO<SplashAdTO>>(activity) {
            @Override
            public void onNext(ResponseTO<SplashAdTO> adTO) {
                SplashAdTO ad = adTO.getData();
                // Stored under the key getObject(SplashAdTO.class) reads; no ad stores null, so an earlier ad is not opened.
                PreferenceUtil.getInstance().putString2(SplashAdTO.class.getName(), GsonHolder.getGson().toJson(ad));
                if (ad != null) {
                    ImageLoader.loadSizedImage(activity, activity.splashImage, ad.getPictureUrl(), R.drawable.img_default);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
