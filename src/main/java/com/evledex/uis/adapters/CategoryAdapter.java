/*
 * Binds a category list that holds two kinds of rows: view type 1 shows a section title and view
 * type 2 shows one game. For a game row, convert sets the divider spacing, name and icon, then
 * either the server-opening label with its formatted time or the game outline, then the gift tags,
 * up to three coloured tag chips and the discount view. The chips are TagSpan objects laid over
 * placeholder text in a single TextView, with BT tags placed ahead of ordinary tags. Each branch
 * sets both visibility and content because holders are reused between rows.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

import app.dialog.TagSpan;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

public class CategoryAdapter extends BaseMultiItemQuickAdapter<CategoryTO, BaseViewHolder> {
    /**
     * Activity context supplied by the caller; used for icon loading, colour lookups and gift
     * tags.
     */
    public final Context context;

    /**
     * Registers the two row layouts; convert binds only item types 1 and 2, so each CategoryTO
     * must report one of these values.
     */
    public CategoryAdapter(FragmentActivity context, List<CategoryTO> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_category_title);
        addItemType(2, R.layout.item_category_game);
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
                // A game row without a game returns before touching any view, so the reused row
                // keeps whatever it showed before.
                if (game == null) {
                    return;
                }
                ImageView gameIcon = helper.getView(R.id.item_category_game_icon);
                TextView tag = helper.getView(R.id.item_category_game_tag);
                TextView giftTags = helper.getView(R.id.item_category_game_gift_tags);
                View view = helper.getView(R.id.v_category_divider);
                TextView gameinfo_server_time = helper.getView(R.id.item_category_game_game_info_open_server_time);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The last game of a group hides the divider but keeps its space (INVISIBLE) and
                // uses a 10dp top margin; other rows get a 16dp margin and a visible divider.
                if (item.isLast()) {
                    layoutParams.topMargin = CommonUtil2.dpToPx(10);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    layoutParams.topMargin = CommonUtil2.dpToPx(16);
                    view.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.item_category_game_name, game.getName());
                ImageLoader.loadAppIcon(context, gameIcon, game.getIconUrl());
                // With no server-opening text, the server label is hidden and the time view shows
                // the outline in the description colour instead of a date.
                if (TextUtils.isEmpty(game.getOpenService())) {
                    helper.getView(R.id.item_category_game_game_info_server).setVisibility(View.GONE);
                    gameinfo_server_time.setText(game.getOutline());
                    gameinfo_server_time.setTextColor(context.getResources().getColor(R.color.textDesc));
                } else {
                    helper.getView(R.id.item_category_game_game_info_server).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_category_game_game_info_server, game.getOpenService());
                    // The opening date is formatted as month-day hour:minute, for example 03-15
                    // 10:00, in the tips colour.
                    gameinfo_server_time.setText(CommonUtil2.formatDate(game.getOpenServiceDate(), "MM-dd HH:mm"));
                    gameinfo_server_time.setTextColor(context.getResources().getColor(R.color.colorTips));
                }

                UiUtils.showGameTags(context, giftTags, game);
                // Both tag strings are comma-separated. String.split keeps empty entries between
                // commas but drops trailing ones, and a lone comma yields no entries, so tagCnt
                // can be 0 even when a string is non-empty.
                String[] gameTags = TextUtils.isEmpty(game.getTagName()) ? new String[0] : game.getTagName().split(",");
                String[] btTags = TextUtils.isEmpty(game.getBtTagName()) ? new String[0] : game.getBtTagName().split(",");
                int tagCnt = btTags.length + gameTags.length;
                if (tagCnt == 0) {
                    tag.setText("");
                    tag.setVisibility(View.INVISIBLE);
                } else {
                    // BT tags go first, so an index i below btTags.length marks a BT tag in the
                    // chip loop.
                    String[] allTags = new String[tagCnt];
                    System.arraycopy(btTags, 0, allTags, 0, btTags.length);
                    System.arraycopy(gameTags, 0, allTags, btTags.length, gameTags.length);
                    tag.setVisibility(View.VISIBLE);
                    // Each non-empty tag adds two spaces as placeholder text. The spans below each
                    // cover one character of it, at the chip's position among the non-empty tags.
                    StringBuilder tagBuilder = new StringBuilder();//占位符
                    for (int i = 0; i < tagCnt; i++) {
                        if (!TextUtils.isEmpty(allTags[i])) {
                            tagBuilder.append("  ");
                        }
                    }
                    // Reached only when every gathered entry is empty; the view is then cleared
                    // and hidden, as in the zero-count case.
                    if (tagBuilder.length() == 0) {
                        tag.setText("");
                        tag.setVisibility(View.INVISIBLE);
                    } else {
                        int btCnt = btTags.length;
                        // This local context comes from the tag view and shadows the field for the
                        // chip code below.
                        Context context = tag.getContext();
                        SpannableString wsps = new SpannableString(tagBuilder.toString());
                        // At most three chips are drawn, and the cap is applied after the
                        // placeholder is built, so extra tags still add placeholder spaces.
                        // Example: BT "X" and tags "A,,B" give allTags [X, A, "", B], tagCnt 4 and
                        // six placeholder characters; the loop skips the empty entry and places X,
                        // A and B on characters 0, 1 and 2.
                        if (tagCnt > 3) {
                            tagCnt = 3;
                        }
                        int shown = 0;
                        for (int i = 0; i < allTags.length && shown < tagCnt; i++) {
                            String currTag = allTags[i];
                            if (TextUtils.isEmpty(currTag)) {
                                continue;
                            }
                            int bgRes, textColorRes;
                            // Colour follows where the tag came from: indices before btCnt are BT
                            // tags with the BT colours, and the rest use the input-background and
                            // secondary-text colours.
                            if (i < btCnt) {
                                bgRes = R.color.bt_bg_color;
                                textColorRes = R.color.bt_text_color;
                            } else {
                                bgRes = R.color.colorInputBackground;
                                textColorRes = R.color.textSecond;
                            }
                            TagSpan span = new TagSpan(context, bgRes, currTag);
                            // Chip geometry in density units: 10sp text, 4dp horizontal and 2dp
                            // vertical padding, a 2dp corner radius and 6dp of extra width.
                            span.extraWidth = CommonUtil2.dpToPx(6);
                            span.textPaint.setTextSize(CommonUtil2.spToPx(10));
                            span.padLeft = CommonUtil2.dpToPx(4);
                            span.padTop = CommonUtil2.dpToPx(2);
                            span.padRight = CommonUtil2.dpToPx(4);
                            span.padBottom = CommonUtil2.dpToPx(2);
                            span.radius = CommonUtil2.dpToPx(2);
                            span.textPaint.setColor(span.context.getResources().getColor(textColorRes));
                            span.bgPaint.setStyle(Paint.Style.FILL);
                            // Each chip replaces the single placeholder character at its position.
                            // EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges out of the
                            // chip.
                            wsps.setSpan(span, shown, shown + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            shown++;
                        }
                        tag.setText(wsps);
                    }
                }
                // Bound on every game row, so a reused row does not keep another game's discount.
                GameDiscountView gameDiscountView = helper.itemView.findViewById(R.id.icg_gdv_layout);
                gameDiscountView.bindDiscount(game, false);

                break;
        }
    }
}
