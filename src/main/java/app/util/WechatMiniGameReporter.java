/*
 * Observes the report call for a WeChat mini game and only logs the outcome. An error, a null
 * result or any code other than 2000 is logged as failure, and code 2000 as success; nothing is
 * shown to the user.
 */
package app.util;

import android.app.Activity;

import com.evledex.tos.BaseResultTO;

import app.log.Logger2;
import app.net.ApiObserver;

public final class WechatMiniGameReporter extends ApiObserver<BaseResultTO> {
    public WechatMiniGameReporter(Activity activity) {
        super(activity);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.info("syg MiniGameUtil", "reportWechatMiniGame error");
    }

    @Override
    public void onNext(BaseResultTO result) {
        if (result == null || result.getCode() != 2000) {
            Logger2.info("syg MiniGameUtil", "reportWechatMiniGame failed");
        } else {
            Logger2.info("syg MiniGameUtil", "reportWechatMiniGame success");
        }
    }
}
