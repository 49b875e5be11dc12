/*
 * Loads and shows the gift packs of one game on its detail screen, and claims a gift when asked.
 * GiftLoader keeps the gift page and charge gift responses, and finishLoad counts its calls. On
 * the third call since the last reset it copies both into the controller's lists, updates the
 * count label and icon, and refreshes the dialog. showGiftDialog builds the GiftDialog once and
 * reuses it, and refreshAdapter redraws its list after each change. grabGift sends a claim, then
 * branches to a Geetest captcha, a toast, or an in-place update of the gift at the given position.
 */
package app.util;

import com.evledex.util.GtUtil;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevik.syg.R;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.common.CommonUtil2;
import app.dialog.GiftCodeDialog;
import app.dialog.GiftDialog;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.TrackerHub;
import app.ui.callbacks.BaseActivityCallback;
import app.ui.callbacks.GiftItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class GiftGrabController {

    public final GiftLoader loader;
    public final String gameId;
    public final GameDetailActivity activity;
    /**
     * Passed with each claim request; stays null until something assigns it.
     */
    public GtInfoTO gtInfo;

    public int giftCount = 0;
    public final TextView countView;

    /**
     * Raw lists filled by finishLoad and read by position in grabGift and by GiftDialog; each is
     * created lazily and then cleared and refilled, never replaced.
     */
    public ArrayList gifts;
    public ArrayList chargeGifts;
    public GameDetailTO gameDetail;

    public GiftDialog dialog;

    public GiftDialogListener listener;


    public GiftGrabController(String gameId, GameDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.gameId = gameId;
        this.countView = textView;
        this.loader = new GiftLoader();

    }

    /**
     * Inner class: it reaches the controller through getOuter, so each loader belongs to exactly
     * one controller.
     */
    public final class GiftLoader {
        public ResponseTO<PageTO<GiftListTO>> giftPage;
        public ResponseTO<List<ChargeGiftTo>> chargeGifts;
        /**
         * Counts finishLoad calls; -1 means no call since the last reset.
         */
        public int pendingCount = -1;

        /**
         * Starting from -1, the calls raise the count to 0, then 1, then 2. Only the call that
         * reaches 2 runs the body, which resets the count to -1, so each later group of three
         * calls runs it once more.
         */
        public static void finishLoad(GiftLoader loader1) {
            loader1.pendingCount++;
            if (loader1.pendingCount == 2) {
                loader1.pendingCount = -1;
                ResponseTO<PageTO<GiftListTO>> page = loader1.giftPage;
                ResponseTO<List<ChargeGiftTo>> charge = loader1.chargeGifts;
                GiftGrabController controller = loader1.getOuter();
                // The count is rebuilt from zero on each run, so a reload never adds to an old
                // total.
                controller.giftCount = 0;
                boolean ex = false;
                if (charge != null && charge.success() && charge.getData() != null) {
                    controller.giftCount += charge.getData().size();
                    // At this point giftCount holds only the charge list size, so ex is true
                    // exactly when at least one charge gift came back. It drives the visibility of
                    // the charge icon below.
                    ex = controller.giftCount > 0;
                    if (controller.chargeGifts == null)
                        controller.chargeGifts = new ArrayList<>();
                    controller.chargeGifts.clear();
                    controller.chargeGifts.addAll(charge.getData());
                }
                if (!PageTO.checkNull(page)) {
                    // Adds the page's total count, not the size of the list copied below. For
                    // example, 2 charge gifts and a page total of 5 show 7, even if the page list
                    // holds fewer items.
                    controller.giftCount += page.getData().getTotalCount();
                    if (controller.gifts == null)
                        controller.gifts = new ArrayList<>();
                    controller.gifts.clear();
                    controller.gifts.addAll(page.getData().getList());
                }
                int count = controller.giftCount;
                Drawable drawable;
                AppCompatActivity activity = controller.activity;
                TextView textView = controller.countView;
                // A total of zero shows the empty text and icon. Any other total shows the
                // formatted count with the red icon.
                if (count == 0) {
                    textView.setText(activity.getResources().getString(R.string.detail_no_gift));
                    drawable = activity.getResources().getDrawable(R.drawable.detail_icon_gift_empty);
                } else {
                    textView.setText(Html.fromHtml(activity.getResources()
                        .getString(R.string.game_gift_count, controller.giftCount)));
                    drawable = activity.getResources().getDrawable(R.drawable.detail_icon_gift_red);
                }

                // setCompoundDrawables draws with the drawable's current bounds, so without this
                // the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                // The charge icon is looked up in the label's parent, so the label must sit
                // directly inside a ViewGroup that contains that view.
                ViewGroup parent = (ViewGroup) textView.getParent();
                parent.findViewById(R.id.agd_iv_charge_gift)
                    .setVisibility(ex ? View.VISIBLE : View.GONE);
                controller.refreshAdapter();
                // isCreated makes the follow-up run once per activity. showFlag 1 opens the gift
                // dialog and ends here; showFlag 2 reloads the detail with false.
                if (controller.listener != null) {
                    GameDetailActivity detailActivity = ((GameDetailActivity) ((BaseActivityCallback) controller.listener).activity);
                    if (!detailActivity.isCreated) {
                        detailActivity.isCreated = true;
                        if (detailActivity.showFlag == 1) {
                            detailActivity.welfareManager.showGiftDialog();
                            return;
                        }
                        if (detailActivity.showFlag == 2) {
                            detailActivity.loadDetail(false);
                        }
                    }
                }
            }

        }

        private GiftGrabController getOuter() {
            return GiftGrabController.this;
        }
    }


    /**
     * A gift whose status is not "OBTAIN" only opens the code dialog, with no request sent.
     */
    public final void grabGift(GiftListTO giftListTO, int pos) {
        if (!"OBTAIN".equals(giftListTO.getStatus())) {
            new GiftCodeDialog(activity, giftListTO).show();
            return;
        }

        // Both onNext and onError dismiss this loading dialog, so it closes on every outcome.
        DialogUtil.showLoadingDialog(activity, "加载中");
        RequestHelper.requestGrab(giftListTO.getId(), gtInfo, new ApiObserver(this) {
            @Override
            public void onNext(Object responseTO) {
                ResponseTO<GrabGiftResultTO> rsp = (ResponseTO) responseTO;
                DialogUtil.dismissLoadingDialog();
                // A null response or null data ends the claim after the dialog closes; data that
                // is null shows the server message.
                if (rsp == null) {
                    return;
                }
                GrabGiftResultTO response = rsp.getData();
                if (response == null) {
                    UiUtils.showToast(rsp.getMsg());
                    return;
                }
                if (response.getCode() != 200) {
                    // 4000002 asks for a captcha first, and GeetestCallback receives the same
                    // gift and position. The other codes only show a toast.
                    if (response.getCode() == 4000002) {
                        GtInfoTO data = response.getData();
                        GtUtil geet = new GtUtil(data.getGt(), data.getGtChallenge(),
                            (data.getGtSuccess() == 1));
                        geet.showGtDialog(activity, new GeetestCallback(GiftGrabController.this, giftListTO, pos));
                    } else if (response.getCode() == 4000004) {
                        UiUtils.showToast("该账号未绑定手机，绑定手机后即可领取");
                    } else if (response.getCode() == 4000006) {
                        UiUtils.showToast("没有找到你的游戏角色，请创建游戏角色后领取哦");
                    } else {
                        UiUtils.showToast(response.getMsg());
                    }
                } else {
                    // gameDetail is dereferenced here without a check, so it must be set before
                    // any claim succeeds.
                    if (gameDetail.getResourceTO() != null) {
                        TrackerHub.notifyGiftReceived(gameDetail.getResourceTO().getName(),
                            giftListTO.getItemName());
                    }
                    UiUtils.showToast("领取成功");
                    GiftAccountListTO data = response.getData();
                    // 改变礼包状态
                    GiftListTO gift1 = (GiftListTO) gifts.get(pos);
                    gift1.setStatus(data.getStatus());
                    gift1.setSaleCnt(gift1.getSaleCnt() + 1);
                    gift1.setAccountName(data.getAccount());
                    refreshAdapter();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                DialogUtil.dismissLoadingDialog();
                UiUtils.showToast("领取失败");
            }
        });
    }

    /**
     * Does nothing when both lists are empty. The dialog is built only on the first call; later
     * calls reuse it and only replace its item listener.
     */
    public final void showGiftDialog() {
        if (CommonUtil2.isEmptyList(gifts) && CommonUtil2.isEmptyList(chargeGifts)) {
            return;
        }
        if (dialog == null) {
            dialog = new GiftDialog(activity, gifts, chargeGifts);
        }
        dialog.listener = new GiftItemClickListener(this);
        dialog.show();
    }

    public interface GiftDialogListener {
    }


    public interface GiftGrabListener {
        /**
         * @param gift 礼包详细信息
         * @param pos  所在列表中的位置
         */
        void onGrab(GiftListTO gift, int pos);
    }

    /**
     * Skipped until the dialog exists or while both lists are empty. The adapter may still be
     * null, and that case is tolerated.
     */
    public final void refreshAdapter() {
        if (dialog == null || (CommonUtil2.isEmptyList(gifts)
            && CommonUtil2.isEmptyList(chargeGifts))) {
            return;
        }
        RecyclerView.Adapter adapter = dialog.recyclerView.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
