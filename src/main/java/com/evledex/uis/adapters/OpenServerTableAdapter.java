/*
 * Lays out an open-server table as a mixed list of title rows (view type 0) and game rows (view
 * type 1), both built from OpenServerTableTO items. A game row shows the game's name and icon,
 * then either its server name with a formatted open time or its outline. It also shows a discount,
 * gift tags and comma-separated tags, plus a divider whose spacing depends on whether the row is
 * flagged last.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.OpenServerTableTO;

import app.image.ImageLoader;
import app.util.UiUtils;

import java.util.Arrays;
import java.util.List;

public class OpenServerTableAdapter extends BaseMultiItemQuickAdapter {

    public final Context context;

    /**
     * BaseMultiItemQuickAdapter picks the layout from each item's item type, so every item needs
     * type 0 or 1 to match one of the two layouts registered here.
     */
    public OpenServerTableAdapter(Context context, List<OpenServerTableTO> list) {
        super(list);
        this.context = context;
        addItemType(0, R.layout.item_open_server_table_title);
        addItemType(1, R.layout.item_open_server_table_game);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        OpenServerTableTO to = (OpenServerTableTO) item;

        // The switch reads the holder's view type rather than the item's fields, so the item type
        // alone decides which branch binds the row.
        switch (helper.getItemViewType()) {
            case 0: {
                helper.setText(R.id.item_open_server_table_title_name,
                        to.getTitle());
            }
            break;
            case 1: {
                GameTO gameTo = to.getGame();
                // A row with no game, or a game with no name, leaves the switch before any view is
                // touched, so nothing in that row is bound.
                if (gameTo == null) {
                    break;
                }

                if (gameTo.getName() == null) {
                    break;
                }

                ImageView ivIcon =
                        (ImageView) helper.getView(R.id.item_open_server_table_game_icon);
                TextView discountText =
                        (TextView) helper.getView(R.id.item_open_server_table_game_discount);

                TextView gameTagName =
                        (TextView) helper.getView(R.id.item_open_server_table_game_tag);
                TextView gameGiftTag =
                        (TextView) helper.getView(R.id.item_open_server_table_game_gift_tags);
                TextView gameExtraInfo =
                        (TextView) helper.getView(R.id.item_open_server_table_game_game_info_open_server_time);

                View v = helper.getView(R.id.v_open_server_table_divider);
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) v.getLayoutParams();
                // A row flagged last gets the smaller top margin from dpToPx(8) and an INVISIBLE
                // divider, which still takes up space. Every other row gets dpToPx(16) and a
                // visible divider. The layout params object is changed in place rather than
                // replaced.
                if (to.isLast()) {
                    lp.topMargin = CommonUtil2.dpToPx(8);
                    v.setVisibility(View.INVISIBLE);
                } else {
                    lp.topMargin = CommonUtil2.dpToPx(16);
                    v.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.item_open_server_table_game_name, gameTo.getName());

                ImageLoader.loadAppIcon(context, ivIcon, gameTo.getIconUrl());

                // TextUtils.isEmpty treats null and "" alike. Either one hides the server label
                // and shows the outline in the description colour. Any other value shows the
                // server name, with the open date as "MM-dd HH:mm" in the tips colour.
                if (TextUtils.isEmpty(gameTo.getOpenService())) {
                    helper.getView(R.id.item_open_server_table_game_game_info_server)
                            .setVisibility(View.GONE);
                    gameExtraInfo.setText(gameTo.getOutline());
                    gameExtraInfo.setTextColor(
                            context.getResources().getColor(R.color.textDesc));
                } else {
                    helper.getView(R.id.item_open_server_table_game_game_info_server)
                            .setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_open_server_table_game_game_info_server,
                            gameTo.getOpenService());
                    gameExtraInfo.setText(CommonUtil2.formatDate(gameTo.getOpenServiceDate(),
                            "MM-dd HH:mm"));
                    gameExtraInfo.setTextColor(
                            context.getResources().getColor(R.color.colorTips));
                }

                UiUtils.showFirstDiscount(discountText, gameTo.getAppDiscountTO());
                UiUtils.showGameTags(context, gameGiftTag, gameTo);
                // The tag string is split on commas, so "RPG,Card" gives two tags. An empty string
                // gives a one-element list holding "".
                UiUtils.showTagList(context, gameTagName, Arrays.asList(gameTo.getTagName()
                        .split(",")));
            }
            break;
        }
    }
}
