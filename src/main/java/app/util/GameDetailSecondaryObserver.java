/*
 * Does for the charge-gift request what the primary game-detail observer does for the gift page.
 * On success it stores the response in the GiftLoader's chargeGifts field and calls finishLoad,
 * and on error it only calls finishLoad, so both requests report to the same loader.
 */
package app.util;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.net.ApiObserver;

public final class GameDetailSecondaryObserver extends ApiObserver<ResponseTO> {
    public final GiftGrabController.GiftLoader holder;

    public GameDetailSecondaryObserver(GiftGrabController.GiftLoader holder, GameDetailActivity activity) {
        super(activity);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        GiftGrabController.GiftLoader.finishLoad(holder);
    }
    @Override
    public void onNext(ResponseTO chargeGifts) {
        holder.chargeGifts = chargeGifts;
        GiftGrabController.GiftLoader.finishLoad(holder);
    }
}
