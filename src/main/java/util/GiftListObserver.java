package util;

import android.content.Context;

import app.net.ApiObserver;
import app.util.GiftGrabController;

import com.evledex.tos.GiftListTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;

/**
 * 游戏详情礼包列表
 * Hands the gift page to the loader. A failed request still finishes its half of the round, with
 * giftPage left as it was set before the request.
 */
public final class GiftListObserver extends ApiObserver<ResponseTO<PageTO<GiftListTO>>> {
  public final GiftGrabController.GiftLoader loader;

  public GiftListObserver(GiftGrabController.GiftLoader loader, Context context) {
    super(context);
    this.loader = loader;
  }

  @Override
  public final void onError(Throwable throwable) {
    GiftGrabController.GiftLoader.finishLoad(loader);
  }

  @Override
  public final void onNext(ResponseTO<PageTO<GiftListTO>> response) {
    loader.giftPage = response;
    GiftGrabController.GiftLoader.finishLoad(loader);
  }
}
