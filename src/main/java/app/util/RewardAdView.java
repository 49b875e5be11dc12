/*
 * Manages a floating new-user reward icon inside a FrameLayout and the dialog that claims the
 * reward. showReward adds, updates or removes the icon, and the icon's click goes to an
 * ActionClickListener that holds this view and the reward. RewardDialog shows the reward picture
 * and sends the claim request when it is tapped. On success it removes the icon through showReward
 * with null, then shows the success picture.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrevik.syg.R;
import com.evledex.tos.NewUserRewardTo;
import com.evledex.tos.ResponseTO;

import app.common.CommonUtil2;
import app.image.ImageLoader;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.ui.ActionClickListener;

/**
 * Floating new-user reward icon at the bottom right of the main screen. A tap opens the reward
 * dialog (or login first); taking the reward removes the icon.
 */
public final class RewardAdView {
    public final Context context;
    public final FrameLayout container;
    public ImageView iconView;
    /**
     * Bottom offset in pixels, applied only when the icon is first added; changing it later does
     * not move an icon that already exists.
     */
    public int bottomMargin;

    public RewardAdView(FrameLayout container) {
        this.container = container;
        this.context = container.getContext();
    }

    /**
     * A null reward removes the icon; otherwise the icon is added once and shows this reward.
     */
    public static void showReward(RewardAdView view, NewUserRewardTo.NewReward reward) {
        if (reward == null) {
            if (view.iconView != null) {
                view.container.removeView(view.iconView);
                view.iconView = null;
            }
            return;
        }
        // The icon is created only once; later calls reuse it and only change its image and its
        // click listener.
        if (view.iconView == null) {
            ImageView iv = new ImageView(view.context);
            // The icon is a 64 dp square placed 12 dp from the right edge.
            int size = CommonUtil2.dpToPx(64f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.bottomMargin = view.bottomMargin;
            params.rightMargin = CommonUtil2.dpToPx(12f);
            view.container.addView(iv, params);
            view.iconView = iv;
        }
        ImageLoader.loadPlaceholderImage(view.context, view.iconView, reward.getIconUrl());
        // The listener is replaced on each call, so a click always carries the latest reward.
        view.iconView.setOnClickListener(new ActionClickListener(3, view, reward));
    }

    /**
     * Shows the reward picture; a tap takes the reward, then the picture for a taken reward is
     * shown and the floating icon goes away.
     */
    public final class RewardDialog extends Dialog {
        public final NewUserRewardTo.NewReward reward;
        public ImageView imageView;

        public RewardDialog(Context context, NewUserRewardTo.NewReward reward) {
            super(context, R.style.dialog_transparent);
            this.reward = reward;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            setContentView(imageView, new ViewGroup.LayoutParams(
                (int) (CommonUtil2.screenWidth(getContext()) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.loadPlaceholderImage(getContext(), imageView, reward.getRewardIconUrl());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receive();
                }
            });
        }

        public final void receive() {
            // The tap listener is cleared before the request, so more taps cannot send a second
            // claim while one is pending.
            imageView.setOnClickListener(null);
            RequestHelper.request(ApiClient.getServiceB().receiveNewUserReward(), new ApiObserver(getContext()) {
                @Override
                public void onError(Throwable e) {
                    UiUtils.showError("领取失败", e);
                    dismiss();
                }

                @Override
                public void onNext(Object o) {
                    ResponseTO response = (ResponseTO) o;
                    if (response != null && response.success()) {
                        // RewardAdView.this is needed because RewardDialog is an inner class of
                        // the view whose icon is removed.
                        showReward(RewardAdView.this, null);
                        ImageLoader.loadPlaceholderImage(getContext(), imageView, reward.getRewardSuccIconUrl());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                    } else {
                        // A null response shows the generic failure text, and any other failure
                        // shows the server message; in both cases the dialog closes.
                        UiUtils.showToast(response == null ? "领取失败" : response.getMsg());
                        dismiss();
                    }
                }
            });
        }
    }
}
