/*
 * Shows a fixed-width notice about a game's first-charge amount limit, with the game's icon and an
 * HTML-formatted message, closed by a single confirm button. The constructor stores the game and
 * sizes the window. onCreate looks up the views and then calls bindGame, so the views exist before
 * any text is set.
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

import app.common.CommonUtil2;
import app.image.ImageLoader;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;

public final class AmountLimitDialog extends Dialog implements View.OnClickListener {
    public GameTO game;
    public TextView tipsView;
    public ImageView icon;

    /**
     * The window is 80% of the screen width, e.g. 864 px on a 1080 px wide screen, and its height
     * wraps the content.
     */
    public AmountLimitDialog(@NonNull FragmentActivity context, GameTO gameTO) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_amount_limit_tips);
        this.game = gameTO;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Needs icon and tipsView from onCreate, so calling this with a non-null game before the
     * dialog is first shown fails. A null game only replaces the stored field and leaves the views
     * as they are.
     */
    public final void bindGame(GameTO game) {
        this.game = game;
        if (game != null) {
            ImageLoader.loadAppIcon(getContext(), icon, game.getIconUrl());
            Integer firstChargeAmountLimit = game.getAppDiscountTO().getFirstChargeAmountLimit();
            // Unboxing means a missing limit throws here instead of showing an empty amount.
            int limit = firstChargeAmountLimit;
            tipsView.setText(Html.fromHtml(getContext().getResources().getString(R.string.amount_limit_tips, game.getName(), limit)));
        }
    }

    @Override
    public final void onClick(View v) {
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        icon = window.findViewById(R.id.img_game_icon);
        tipsView = window.findViewById(R.id.tv_content);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
        bindGame(game);
    }
}
