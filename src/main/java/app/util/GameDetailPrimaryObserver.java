/*
 * Stores the gift page from the primary game-detail request on the shared GiftLoader, then calls
 * finishLoad. An error calls finishLoad without storing anything, so the loader hears that this
 * request is done either way.
 */
package app.util;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.net.ApiObserver;

public final class GameDetailPrimaryObserver extends ApiObserver<ResponseTO> {
    public final GiftGrabController.GiftLoader holder;

    public GameDetailPrimaryObserver(GiftGrabController.GiftLoader holder, GameDetailActivity activity) {
        super(activity);
        this.holder = holder;
    }

    @Override
    public void onError(Throwable e) {
        GiftGrabController.GiftLoader.finishLoad(holder);
    }
    @Override
    public void onNext(ResponseTO giftPage) {
        holder.giftPage = giftPage;
        GiftGrabController.GiftLoader.finishLoad(holder);
    }
}
