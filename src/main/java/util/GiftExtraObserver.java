package util;

import android.content.Context;

import app.net.ApiObserver;
import app.util.GiftGrabController;

import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.ResponseTO;

import java.util.List;

/**
 * 游戏详情充值礼包列表
 * Hands the charge gift list to the loader. A failed request still finishes its half of the
 * round, with chargeGifts left as it was set before the request.
 */
public final class GiftExtraObserver extends ApiObserver<ResponseTO<List<ChargeGiftTo>>> {
  public final GiftGrabController.GiftLoader loader;

  public GiftExtraObserver(GiftGrabController.GiftLoader loader, Context context) {
    super(context);
    this.loader = loader;
  }

  @Override
  public final void onError(Throwable throwable) {
    GiftGrabController.GiftLoader.finishLoad(loader);
  }

  @Override
  public final void onNext(ResponseTO<List<ChargeGiftTo>> response) {
    loader.chargeGifts = response;
    GiftGrabController.GiftLoader.finishLoad(loader);
  }
}
