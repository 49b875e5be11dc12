/*
 * Binds a category list of title rows (type 1) and game rows (type 2), with item_category_game2
 * used for games. A game row gets divider spacing, name, icon, gift tags, the game outline in the
 * tag view and the discount view; it has no server-opening time and no tag chips.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.CategoryTO;
import com.evledex.tos.GameTO;
import com.evledex.uis.widget.GameDiscountView;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

public class CategoryAdapter2 extends BaseMultiItemQuickAdapter<CategoryTO, BaseViewHolder> {
    public final Context context;

    /**
     * Registers the layouts for item types 1 and 2; convert binds only these two values.
     */
    public CategoryAdapter2(FragmentActivity context, List<CategoryTO> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_category_title);
        addItemType(2, R.layout.item_category_game2);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, CategoryTO item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                helper.setText(R.id.item_category_title_name, item.getTitle());
                break;
            case 2:
                final GameTO game = item.getGame();
                // A game row with no game returns early and leaves the reused views as they were.
                if (game == null) {
                    return;
                }
                ImageView gameIcon = helper.getView(R.id.item_category_game_icon);
                TextView tag = helper.getView(R.id.item_category_game_tag);
                TextView giftTags = helper.getView(R.id.item_category_game_gift_tags);
                View view = helper.getView(R.id.v_category_divider);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The last row hides the divider while keeping its space and uses a 10dp top
                // margin; other rows show the divider with a 12dp margin.
                if (item.isLast()) {
                    layoutParams.topMargin = CommonUtil2.dpToPx(10);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    layoutParams.topMargin = CommonUtil2.dpToPx(12);
                    view.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.item_category_game_name, game.getName());
                ImageLoader.loadAppIcon(context, gameIcon, game.getIconUrl());
                UiUtils.showGameTags(context, giftTags, game);
                // The tag view here shows plain outline text rather than chips.
                tag.setText(game.getOutline());
                GameDiscountView gameDiscountView = helper.itemView.findViewById(R.id.icg_gdv_layout);
                // Rebound on every game row, so a reused row does not keep another game's
                // discount.
                gameDiscountView.bindDiscount(game, false);

                break;
        }
    }
}
