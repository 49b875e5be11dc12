/*
 * Request callback for two payment screens, chosen by kind: 0 drives a WeChatNotifyActivity and
 * any other value drives a PayMethodActivity. On a result or a close it reports failure through
 * the shared PayFlowController.helper, calls BasePresenter.d() and dismisses the shared
 * HexTable.payLoader. Kind 0 also calls g() on the activity and afterwards resets its g field to
 * false. On success, kind 0 branches on the returned tradeStatus. Other kinds check
 * channelDispOrder and hand control to PayMethodActivity.k.
 */
package app.tasks;

import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.presenter.PayMethodActivity;

import api.ApiResult;
import callback.RequestCallback;
import app.common.CommonUtil2;
import flow.PayFlowController;
import flow.PayUiHelper;
import loader.PayLoader;
import app.minigame.MiniGameHelper;
import util.HexTable;

public class NotifyTask extends RequestCallback {
   /**
    * Picks the branch in every callback: 0 casts presenter to WeChatNotifyActivity and any other
    * value casts it to PayMethodActivity, while onCancel acts only when this is exactly 1.
    */
   public int kind;   
   public final BasePresenter presenter;

   /**
    * Kind 0 constructor for the notify screen.
    */
   public NotifyTask(WeChatNotifyActivity p) {
      this((BasePresenter)p, 0);
   }

   /**
    * Kind 1 constructor for the payment-method screen.
    */
   public NotifyTask(PayMethodActivity p) {
      this((BasePresenter)p, 1);
   }

   public NotifyTask(PayMethodActivity p, int kind) {
      this((BasePresenter)p, 1);
   }

   /**
    * Primary constructor; kind must agree with the presenter's runtime class, or the casts in the
    * callbacks throw ClassCastException.
    */
   public NotifyTask(BasePresenter p, int kind) {
     super();
      this.kind = kind;
      presenter = p;
   }

   /**
    * Treats the result as a failure: it notifies the helper first, then clears presenter state and
    * dismisses the loader.
    */
   @Override
   public final void onResult(ApiResult result) {
      PayUiHelper helper;
      PayLoader loader;
      WeChatNotifyActivity activity;
      BasePresenter current;
      String message;
      switch(this.kind) {
         case 0:{
            loader = HexTable.payLoader;
            current = presenter;
            activity = (WeChatNotifyActivity)current;
            int[] table = WeChatNotifyActivity.v;
            activity.g();
            helper = PayFlowController.helper;
            message = result.message;
            helper.onFailure();
            BasePresenter.d();
            loader.dismiss();
            activity.g = false;
            break;
         }
         default:{
            loader = HexTable.payLoader;
            current = presenter;
            helper = PayFlowController.helper;
            message = result.message;
            helper.onFailure();
            ((PayMethodActivity)current).getClass();
            BasePresenter.d();
            loader.dismiss();
            break;
         }
      }
   }

   /**
    * Same teardown as onResult, so a closed request also counts as a failure.
    */
   @Override
   public final void onClose() {
      PayLoader loader;
      WeChatNotifyActivity activity;
      BasePresenter current;
      switch(this.kind) {
         case 0:{
            loader = HexTable.payLoader;
            current = presenter;
            activity = (WeChatNotifyActivity)current;
            int[] table = WeChatNotifyActivity.v;
            activity.g();
            PayFlowController.helper.onFailure();
            BasePresenter.d();
            loader.dismiss();
            activity.g = false;
            break;
         }
         default:{
            loader = HexTable.payLoader;
            current = presenter;
            PayFlowController.helper.onFailure();
            ((PayMethodActivity)current).getClass();
            BasePresenter.d();
            loader.dismiss();
            break;
         }
      }
   }

   /**
    * Only kind 1 reacts, calling a.a() on the payment-method screen when the presenter is
    * non-null; kind 0 ignores cancellation.
    */
   @Override
   public final void onCancel() {
      PayMethodActivity activity;
      switch(this.kind) {
         case 1:{
            activity = (PayMethodActivity)presenter;
            if(activity != null) {
               activity.a.a();
            }

            break;
         }
         default:{
            break;
         }
      }
   }

   @Override
   public void onSuccess(ApiResult result) {
      WeChatNotifyActivity activity;
      BasePresenter current;
      PayLoader loader;
      switch(this.kind) {
         case 0: {
            loader = HexTable.payLoader;
            current = presenter;
            MiniGameHelper.logDebug("handleSuccess");
            // A missing tradeStatus is null, which matches none of the literals and so takes the
            // middle branch, for example "A003" gives onPending and "A001" gives a teardown only.
            String tradeStatus = (String) result.data.get("tradeStatus");
            // A001 closes the UI without calling the helper at all.
            if ("A001".equals(tradeStatus)) {
               activity = (WeChatNotifyActivity)current;
               int[] table = WeChatNotifyActivity.v;
               activity.g();
               PayUiHelper helper = PayFlowController.helper;
               BasePresenter.d();
               loader.dismiss();
               activity.g = false;
            } else {
               // Any status other than A001, A003 or A004, null included, also closes the UI
               // without notifying the helper; only A003 and A004 report pending.
               if (!"A003".equals(tradeStatus) && !"A004".equals(tradeStatus)) {
                  activity = (WeChatNotifyActivity)current;
                  int[] table = WeChatNotifyActivity.v;
                  activity.g();
                  PayUiHelper helper = PayFlowController.helper;
                  BasePresenter.d();
                  loader.dismiss();
                  activity.g = false;
               } else {
                  activity = (WeChatNotifyActivity)current;
                  int[] table = WeChatNotifyActivity.v;
                  activity.g();
                  PayFlowController.helper.onPending();
                  BasePresenter.d();
                  loader.dismiss();
                  activity.g = false;
               }
            }

            break;
         }default:

         loader = HexTable.payLoader;
         current = presenter;
         String nowPayOrderNo = (String) result.data.get("nowPayOrderNo");
         String orderSysReserveSign = (String) result.data.get("orderSysReserveSign");

         PayMethodActivity payActivity = (PayMethodActivity)current;
         int[] table = PayMethodActivity.n;
         payActivity.getClass();
         // channelDispOrder is stored on the activity before the blank check, so a blank value
         // still ends up in i.
         payActivity.i = (String) result.data.get("channelDispOrder");
         // A blank order string counts as failure and skips PayMethodActivity.k, leaving the rest
         // of the screen state untouched.
         if(CommonUtil2.isBlankString(payActivity.i)) {
            PayFlowController.helper.onFailure();
            BasePresenter.d();
            loader.dismiss();
         } else {
            // mhtName is kept while f_2, g and h are cleared, before
            // PayMethodActivity.k(payActivity) runs with that state.
            payActivity.e = (String) result.data.get("mhtName");
            payActivity.k.getClass();
            payActivity.f_2 = null;
            payActivity.k.getClass();
            payActivity.g = null;
            payActivity.k.getClass();
            payActivity.h = null;
            PayMethodActivity.k(payActivity);
         }
         
      }
      return;
   }
}
