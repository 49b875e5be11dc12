/*
 * Inflates a discount layout into itself and, in bindDiscount, picks which of its child views to
 * show for one game. A valid bargain from the index-page data takes precedence, then the game's
 * own valid bargain; both show the category label with a minimum discount and return early.
 * Otherwise the game's welfare-application code selects between the category label with a first
 * discount, the request container, and the already-requested container. The request container gets
 * a click listener on that last path only.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrevik.syg.R;
import com.evledex.tos.GameDetailBargainTo;
import com.evledex.tos.GameTO;

import app.ui.GameClickListener;

import app.util.UiUtils;

import app.ui.bargain.BargainCountdown;

/**
 * Desc 游戏折扣显示
 */
public class GameDiscountView extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    public GameDiscountView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_discount, this);
    }

    public GameDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_discount, this);
    }

    /**
     * The game must be non-null; the four child views are looked up again on every call.
     */
    public final void bindDiscount(final GameTO game, boolean needRequestFirstDiscount) {
        TextView categoryV = findViewById(R.id.item_category_game_discount);
        FrameLayout requestV = findViewById(R.id.item_welfare_request_container);
        FrameLayout hasRequestV = findViewById(R.id.item_welfare_has_request_container);
        TextView requestDiscountV = findViewById(R.id.item_requested_discount);
        if (game.getBargainIndexPageAppTO() != null &&
                game.getBargainIndexPageAppTO().isValid()) {
            categoryV.setVisibility(VISIBLE);
            requestV.setVisibility(GONE);
            hasRequestV.setVisibility(GONE);
            // Only the minimum discount is copied into a fresh bargain object, so bindMinDiscount
            // can be reused with index-page data.
            GameDetailBargainTo bargainTo = new GameDetailBargainTo();
            bargainTo.setMinDiscount(game.getBargainIndexPageAppTO().getMinDiscount());
            BargainCountdown.bindMinDiscount(categoryV, bargainTo);
            // Returning here skips the click-listener assignment at the end of the method.
            return;
        }

        if (game.getBargainTo() != null && game.getBargainTo().isValid()) {
            categoryV.setVisibility(VISIBLE);
            requestV.setVisibility(GONE);
            hasRequestV.setVisibility(GONE);
            BargainCountdown.bindMinDiscount(categoryV, game.getBargainTo());
            return;
        }
        // This writes 0 into the game object itself, so the change persists on that object for
        // later binds.
        if (!needRequestFirstDiscount) {
            game.setWelfareApplication(0);
        }
        // 0 shows the first discount in the category label; 1 and 2 show the request container; 3
        // shows the requested container with the discount; any other value leaves visibilities as
        // they were.
        switch (game.getWelfareApplication()) {
            case 0:
                categoryV.setVisibility(VISIBLE);
                requestV.setVisibility(GONE);
                hasRequestV.setVisibility(GONE);
                UiUtils.showFirstDiscount(categoryV, game.getAppDiscountTO());
                break;

            case 1:
            case 2:
                categoryV.setVisibility(GONE);
                requestV.setVisibility(VISIBLE);
                hasRequestV.setVisibility(GONE);
                break;

            case 3:
                categoryV.setVisibility(GONE);
                requestV.setVisibility(GONE);
                hasRequestV.setVisibility(VISIBLE);
                UiUtils.showFirstDiscount(requestDiscountV, game.getAppDiscountTO());
                break;
        }
        // The listener is set whenever this point is reached, even when the request container is
        // hidden.
        requestV.setOnClickListener(new GameClickListener(4, GameDiscountView.this, game));
    }
}
