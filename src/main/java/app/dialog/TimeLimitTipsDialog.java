/*
 * Tip dialog that shows a game's icon and an HTML-formatted message naming the game and its
 * first-charge time limit, with confirm and cancel buttons. The constructor sizes the window to
 * 80% of screen width, onCreate looks up the views and calls bind, and bind fills them from the
 * game. Both buttons dismiss the dialog; confirm additionally asks the callback's fragment to show
 * the recharge confirmation with its price.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.uis.fragment.TimeLimitPayListener;

import app.common.CommonUtil2;
import app.image.ImageLoader;

/**
 * 限时首充提示框
 */
public final class TimeLimitTipsDialog extends Dialog implements View.OnClickListener {

    public TextView contentView;
    public ImageView iconView;
    public GameTO game;
    public TimeLimitCallback callback;

    public TimeLimitTipsDialog(@NonNull FragmentActivity activity, GameTO game) {
        super(activity, R.style.dialog_white);
        setContentView(R.layout.dialog_time_limit_tips);
        this.game = game;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (CommonUtil2.screenWidth(activity) * 0.8F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        iconView = window.findViewById(R.id.img_game_icon);
        contentView = window.findViewById(R.id.tv_content);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        bind(game);
    }

    /**
     * Depends on the views found in onCreate, so calling it with a non-null game before the dialog
     * is created fails when setting text on the null content view. A null game only updates the
     * field; a non-null game must have an AppDiscountTO.
     */
    public final void bind(GameTO game) {
        this.game = game;
        if (game != null) {
            ImageLoader.loadAppIcon(getContext(), iconView, game.getIconUrl());
            int limitTime = game.getAppDiscountTO().getFirstChargeTimeLimit();
            contentView.setText(Html.fromHtml(getContext().getResources().getString(R.string.time_limit_tips, game.getName(), limitTime)));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Either button dismisses the dialog first. The callback must be a TimeLimitPayListener,
        // because it is cast to one to reach its fragment and price.
        if (v.getId() == R.id.tv_ensure && callback != null) {
            TimeLimitPayListener listener = (TimeLimitPayListener) callback;
            listener.fragment.showRechargeConfirm(listener.price);
        }

    }


    public interface TimeLimitCallback {
        void returnBack();
    }
}
