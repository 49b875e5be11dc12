/*
 * Loads a game's gift packs, shows their count on a TextView and lets the user claim them through
 * a dialog. GiftCombine fires two requests at once, one for normal gifts and one for charge gifts,
 * and waits for both to finish, whether they succeed or fail. It then hands both replies to
 * onGift, which refills the shared lists, updates the label, icon and badge, refreshes any open
 * dialog and notifies the listener. A claim first checks the item status. When the server demands
 * a challenge, GtUtil runs it and the claim is retried with the stored result. A successful claim
 * updates the matching item in gameGifts in place.
 */
package com.evledex.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.widget.GameGiftDialog;
import com.evledex.uis.widget.GiftCodeDialog;
import com.evledex.util.track.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 游戏礼包信息工具类
 */
public class DetailGiftHelper {

    /**
     * Optional; notified once at the end of every onGift pass.
     */
    private GiftLoadOverListener loadOverListener;
    private TextView tvGiftCount;
    /**
     * Sum of both replies' totalCount from the latest load; zero switches the label to the no-gift
     * text.
     */
    private int giftTotalCount = 0;

    private GameDetailTO gameDetailTO;
    private GameDetailActivity detailActivity;
    private String appId;
    private GiftCombine combine;

    /**
     * Created lazily in showGiftDialog with the two list objects; afterwards only refreshList is
     * called on it.
     */
    private GameGiftDialog giftDialog;
    /**
     * Refilled in place by onGift, never reassigned once created, so the list object handed to the
     * dialog stays the same.
     */
    private List<GiftListTO> gameGifts;
    private List<ChargeGiftTo> chargeGiftTos;
    /**
     * Challenge result from the last successful GtUtil run; sent with every later grab request,
     * and nothing shown here clears it.
     */
    private GtInfoTO gtInfoTO;


    /**
     * tvGiftCount's parent must be a ViewGroup that holds the charge-gift badge view, as
     * setGiftData looks it up there.
     */
    public DetailGiftHelper(String appId, GameDetailActivity activity, TextView tvGiftCount) {
        this.detailActivity = activity;
        this.appId = appId;
        this.tvGiftCount = tvGiftCount;
        combine = new GiftCombine();
    }

    public void setLoadOverListener(GiftLoadOverListener listener) {
        this.loadOverListener = listener;
    }

    private void refreshGiftDialog() {
        if (giftDialog == null) {
            return;
        }
        // Skips the refresh when both lists are empty or null, so an empty load leaves the
        // dialog's last contents.
        if (CommonUtil.isArrEmpty(gameGifts) && CommonUtil.isArrEmpty(chargeGiftTos)) {
            return;
        }
        giftDialog.refreshList();
    }

    private void onGift(ResponseTO<PageTO<GiftListTO>> gift,
                        ResponseTO<PageTO<ChargeGiftTo>> chargeGift) {
        boolean hasChargeGift = false;
        // Reset each pass so the count reflects only the latest pair of replies.
        giftTotalCount = 0;
        if (!PageTO.checkNull(chargeGift)) {
            giftTotalCount += chargeGift.getData().getTotalCount();
            // Checked before normal gifts are added, so the badge depends on charge gifts alone;
            // e.g. charge total 3 and normal total 5 gives true and a label of 8.
            if (giftTotalCount > 0) {
                hasChargeGift = true;
            }
            if (chargeGiftTos == null) {
                chargeGiftTos = new ArrayList<>();
            }
            // Skipped when PageTO.checkNull flags the reply, so a failed or empty request keeps
            // the previous list and adds nothing to the total.
            chargeGiftTos.clear();
            chargeGiftTos.addAll(chargeGift.getData().getList());
        }
        //处理普通礼包
        if (!PageTO.checkNull(gift)) {
            giftTotalCount += gift.getData().getTotalCount();
            if (gameGifts == null) {
                gameGifts = new ArrayList<>();
            }
            gameGifts.clear();
            gameGifts.addAll(gift.getData().getList());
        }
        //显示内容
        setGiftData(hasChargeGift);
        //刷新领取弹窗
        refreshGiftDialog();
        if (loadOverListener != null) {
            loadOverListener.loadOver();
        }
    }

    public void setDetailTo(GameDetailTO gameDetailTO) {
        this.gameDetailTO = gameDetailTO;
    }

    /**
     * Does nothing until at least one list has items; the dialog is built once and reused on later
     * calls.
     */
    public void showGiftDialog() {
        if (CommonUtil.isArrEmpty(gameGifts) && CommonUtil.isArrEmpty(chargeGiftTos)) {
            return;
        }
        if (giftDialog == null) {
            giftDialog = new GameGiftDialog(detailActivity, gameGifts, chargeGiftTos);
        }

        // The listener is set again on every show; pos is used as an index into gameGifts on
        // success.
        giftDialog.setGrabGiftListener((item, pos) -> {
            grabGift(item, pos);
        });
        giftDialog.show();
    }

    public void loadDatas() {
        combine.requestData();
    }

    private void grabGift(final GiftListTO item, final int pos) {
        // Items not in OBTAIN status skip the network and open the code dialog for that item.
        if (!"OBTAIN".equals(item.getStatus())) {
            GiftCodeDialog dialog = new GiftCodeDialog(detailActivity, item);
            dialog.show();
        } else {
            DialogHelper.showLoadingDialog(detailActivity, "加载中");
            // Sends gtInfoTO, which is null until a challenge has succeeded at least once.
            SygNetService.grabGift(item.getId(), gtInfoTO, new BaseObserver<ResponseTO<GrabGiftResultTO>>(this) {
                @Override
                public void onNext(ResponseTO<GrabGiftResultTO> grabGiftTo) {
                    DialogHelper.dismissLoadingDialog();
                    if (grabGiftTo == null) {
                        return;
                    }

                    GrabGiftResultTO giftResultTO = grabGiftTo.getData();
                    if (giftResultTO == null) {
                        UiUtil.toast(grabGiftTo.getMsg());
                        return;
                    }

                    if (giftResultTO.getCode() != 200) {
                        // 4000002 asks for a challenge: the server's data is passed to
                        // showGtDialog, which retries this grab on success.
                        if (giftResultTO.getCode() == 4000002) {
                            showGtDialog(item, pos, giftResultTO.getData());
                        } else {
                            // 4000004 and 4000006 get fixed hints about phone binding and a
                            // missing game role; other codes show the server message.
                            UiUtil.toast(
                                    giftResultTO.getCode() == 4000004 ?
                                            "该账号未绑定手机，绑定手机后即可领取" :
                                            giftResultTO.getCode() == 4000006 ?
                                                    "没有找到你的游戏角色，请创建游戏角色后领取哦" :
                                                    giftResultTO.getMsg());
                        }
                    } else {
                        // 成功才进行统计
                        if (gameDetailTO.getResourceTO() != null) {
                            // Assumes setDetailTo has been called; only a null resource skips
                            // tracking.
                            Tracker.getGift(gameDetailTO.getResourceTO().getName(),
                                    item.getItemName());
                        }
                        UiUtil.toast("领取成功");
                        // 修改礼包状态
                        GiftAccountListTO data = giftResultTO.getData();
                        // Updates the item in place so the dialog sees the new status, one more
                        // claim and the account name after refreshGiftDialog.
                        GiftListTO giftListTO = gameGifts.get(pos);
                        giftListTO.setStatus(data.getStatus());
                        giftListTO.setSaleCnt(giftListTO.getSaleCnt() + 1);
                        giftListTO.setAccountName(data.getAccount());

                        refreshGiftDialog();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    DialogHelper.dismissLoadingDialog();
                    UiUtil.toast("领取失败");
                }
            });
        }
    }

    private void showGtDialog(GiftListTO item, int pos, GtInfoTO data) {
        String gt = data.getGt();
        String challenge = data.getGtChallenge();
        // Only a value of exactly 1 is passed to GtUtil as true.
        boolean success = data.getGtSuccess() == 1;

        GtUtil mGtUtil = new GtUtil(gt, challenge, success);

        GtUtil.GtListener gtListener = new GtUtil.GtListener() {
            @Override
            public void onCancel(int userCancel) {
                // Cancel and failure only log, so the grab simply ends with no retry and no
                // message to the user.
                LOG.e("XXX", "onCancel：" + userCancel);
            }

            @Override
            public void onFailed(String message) {
                LOG.e("XXX", "onFailed：" + message);
            }

            @Override
            public void onSuccess(String challenge, String validate, String sec_code) {
                LOG.e("XXX", "geetest_challenge：" + challenge);
                LOG.e("XXX", "geetest_validate：" + validate);
                LOG.e("XXX", "geetest_seccode：" + sec_code);

                // Stored in the field before the retry so grabGift sends it to the server.
                gtInfoTO = new GtInfoTO();
                gtInfoTO.setGeetest_challenge(challenge);
                gtInfoTO.setGeetest_validate(validate);
                gtInfoTO.setGeetest_seccode(sec_code);
                grabGift(item, pos);
            }
        };

        mGtUtil.showGtDialog(detailActivity, gtListener);
    }

    private void setGiftData(boolean hasChargeGift) {
        Drawable drawable;
        // Zero shows the no-gift string and empty icon; otherwise the count goes into an
        // HTML-formatted string with the normal icon.
        if (giftTotalCount == 0) {
            tvGiftCount.setText(getResources().getString(R.string.detail_no_gift));
            drawable = getResources().getDrawable(R.drawable.detail_icon_gift_empty);
        } else {
            tvGiftCount.setText(Html.fromHtml(
                    getResources().getString(R.string.game_gift_count, giftTotalCount)));
            drawable = getResources().getDrawable(R.drawable.detail_icon_gift);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGiftCount.setCompoundDrawables(drawable, null, null, null);

        ((ViewGroup) tvGiftCount.getParent()).findViewById(R.id.agd_iv_charge_gift)
                .setVisibility(hasChargeGift ? View.VISIBLE : View.GONE);
    }

    private Resources getResources() {
        return detailActivity.getResources();
    }

    public List<GiftListTO> getGiftList() {
        return gameGifts;
    }

    public interface GiftLoadOverListener {
        void loadOver();
    }

    /**
     * Joins the two requests: requestCount is -1 when idle and counts finished requests while a
     * load is in flight.
     */
    class GiftCombine implements CombineQuest<ResponseTO<PageTO<GiftListTO>>,
            ResponseTO<PageTO<ChargeGiftTo>>> {
        ResponseTO<PageTO<GiftListTO>> gift;
        ResponseTO<PageTO<ChargeGiftTo>> chargeGift;
        private int requestCount = -1;

        @Override
        public void requestData() {
            // A second loadDatas while a load is in flight is ignored rather than starting another
            // pair.
            if (requestCount != -1) {
                return;
            }
            requestCount = 0;
            // Cleared so a failed request passes null instead of a reply from an earlier load.
            gift = null;
            chargeGift = null;
            loadGiftData();
            getChargeGiftList();
        }

        private void handleCount() {
            // Fires on the second completion; e.g. the normal list arrives (count 1), then the
            // charge list fails (count 2), so combine runs with the gift reply and a null charge
            // reply.
            if (++requestCount == 2) {
                requestCount = -1;
                combine(gift, chargeGift);
            }
        }

        private void loadGiftData() {
            SygNetService.getGameGiftList(1, 20, CommonUtil.toInt(appId),
                    new BaseObserver<ResponseTO<PageTO<GiftListTO>>>(
                            detailActivity) {
                        @Override
                        public void onNext(ResponseTO<PageTO<GiftListTO>> gift) {
                            GiftCombine.this.gift = gift;
                            handleCount();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors still count toward completion so one failed request cannot
                            // stall the join.
                            handleCount();
                        }
                    });
        }

        private void getChargeGiftList() {
            SygNetService.chargeGiftList(String.valueOf(appId),
                    new BaseObserver<ResponseTO<PageTO<ChargeGiftTo>>>(
                            detailActivity) {
                        @Override
                        public void onNext(ResponseTO<PageTO<ChargeGiftTo>> chargeGift) {
                            GiftCombine.this.chargeGift = chargeGift;
                            handleCount();
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleCount();
                        }
                    });
        }

        @Override
        public void combine(ResponseTO<PageTO<GiftListTO>> gift, ResponseTO<PageTO<ChargeGiftTo>> chargeGift) {
            // Runs on whichever thread delivered the second completion.
            onGift(gift, chargeGift);
        }
    }
}
