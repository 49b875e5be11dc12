/*
 * Receives the like info result for MainPageFragment. On success it pushes the like count and the
 * like flag to the fragment through its static qm_a overloads on the calling thread, then hands
 * any MiniAppInfo in the response over on the UI thread. A failed result changes nothing.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.utils.AppBrandTask;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MainPageFragment;

import org.json.JSONObject;

public final class LikeInfoCallback implements AsyncResult {
    public final MainPageFragment mainPageFragment;

    public LikeInfoCallback(MainPageFragment fragment) {
        this.mainPageFragment = fragment;
    }

    @Override
    public final void onReceiveResult(boolean success, JSONObject response) {
        if (success) {
            int likeNum = response.optInt("likeNum");
            // Missing fields read as 0, so likeNum defaults to 0 and doLike is true only for
            // exactly 1; e.g. 2 gives false.
            boolean doLike = response.optInt("doLike") == 1;
            final Object appInfo = response.opt("mini_app_info_data");
            MainPageFragment.qm_a(this.mainPageFragment, likeNum);
            MainPageFragment.qm_a(this.mainPageFragment, doLike);
            AppBrandTask.runTaskOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (appInfo instanceof MiniAppInfo) {
                        MainPageFragment.qm_a(LikeInfoCallback.this.mainPageFragment, (MiniAppInfo) appInfo);
                    }
                }
            });
        }
    }
}
