/*
 * Binds a home feed where title, game and horizontal-game rows are styled to read as shared cards,
 * with the layout picked from each item's type. Type 1 is a picture, 4 a single game row, 2 fixed
 * shortcuts, 3 a section title, 5 a row of up to three games and 6 a divider. Most bound rows get
 * the same elevation, and a title with a background draws rounded top corners while the last game
 * row draws rounded bottom corners. A shared child-click listener turns title "more" and slot taps
 * into screen changes, reading the same IndexTO.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.IndexTO;
import com.evledex.util.IntentHelper;
import com.evledex.util.ScreenUtil;
import com.evledex.util.TimeUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.glide.GlideUtil;

import java.util.Arrays;
import java.util.List;

public class IndexAdapter1 extends BaseMultiItemQuickAdapter<IndexTO, BaseViewHolder> {

  private Context context;
  /**
   * Pixel size of the index_item_elevation dimension, read once in the constructor and applied to
   * each card-style row.
   */
  private final int elevation;

  public IndexAdapter1(Context context, List<IndexTO> datas) {
    super(datas);
    this.context = context;
    this.elevation = context.getResources()
        .getDimensionPixelSize(R.dimen.index_item_elevation);
    addItemType(1, R.layout.item_index_image);
    addItemType(4, R.layout.item_index_game);
    addItemType(2, R.layout.item_index_fix);
    addItemType(3, R.layout.item_index_title);
    addItemType(5, R.layout.item_index_h_game);
    addItemType(6, R.layout.item_index_divider);
    setChildClickListener(context);
  }

  private void setChildClickListener(final Context context) {
    setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        IndexTO item = getItem(position);
        if (item == null) return;
        int id = view.getId();
        // This check sits outside the else-if chain below; it opens the game list for the title's
        // category.
        if (id == R.id.item_index_title_more) { //更多游戏
          IntentHelper.toGameList(context, item.getCategoryTagId(), item.getTitle(), item.getGameSourceType());
        }
        // The slot index maps directly to item.getGames(), which setTypeHGame draws in the same
        // order. A tap on a slot with no game returns without doing anything.
        if (id == R.id.layout_h_game_1) {
          if (item.getGames() == null || item.getGames().size() == 0) return;
          IntentHelper.toGameDetail(context, item.getGames().get(0).getAppId());
        } else if (id == R.id.layout_h_game_2) {
          if (item.getGames() == null || item.getGames().size() <= 1) return;
          IntentHelper.toGameDetail(context, item.getGames().get(1).getAppId());
        } else if (id == R.id.layout_h_game_3) {
          if (item.getGames() == null || item.getGames().size() <= 2) return;
          IntentHelper.toGameDetail(context, item.getGames().get(2).getAppId());
        }
      }
    });
  }

  @Override
  protected void convert(BaseViewHolder helper, IndexTO item) {
    int type = helper.getItemViewType();
    // Type 6 has no case, so dividers are left as inflated.
    switch (type) {
      case 1:
        setTypeImage(helper, item);
        break;
      case 4:
        setTypeGame(helper, item);
        break;
      case 2:
        setTypeFix(helper, item);
        break;
      case 3:
        setTypeTitle(helper, item);
        break;
      case 5:
        setTypeHGame(helper, item);
        break;
    }
  }

  private void setTypeImage(BaseViewHolder helper, IndexTO item) {
    helper.itemView.setElevation(elevation);
    ImageView image = helper.getView(R.id.item_index_image);
    GlideUtil.loadTopCornerImage(context, image, item.getPictureUrl());
  }

  private void setTypeGame(BaseViewHolder helper, IndexTO item) {
    helper.itemView.setElevation(elevation);
    // The last game row of a section gets rounded bottom corners, closing the card that a titled
    // section opens. Other rows are reset to plain white because holders are recycled.
    if (item.isLast()) {
      helper.itemView.setBackgroundResource(R.drawable.bg_index_item_bottom_radius);
    } else {
      helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }
    ImageView iconIv = helper.getView(R.id.item_index_game_icon);
    TextView nameTv = helper.getView(R.id.item_index_game_name);
    TextView discountTv = helper.getView(R.id.item_index_game_discount);
    TextView giftTagsTv = helper.getView(R.id.item_index_game_gift_tags);
    TextView gameTagsTv = helper.getView(R.id.item_index_game_tag);

    ViewGroup.LayoutParams iconLp = iconIv.getLayoutParams();
    RelativeLayout.LayoutParams giftTagsLp = (RelativeLayout.LayoutParams) giftTagsTv.getLayoutParams();
    RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) nameTv.getLayoutParams();

    int six2dp = ScreenUtil.dp2px(6);
    // Rows below a picture use a 60dp icon, 6dp gift-tag margins and no name top margin. Other
    // rows use 72dp, 8dp and 6dp. Every value is set on each bind because recycled holders keep
    // the previous row's sizes.
    if (item.isGameIsBelowImage()) {
      int sixty2dp = ScreenUtil.dp2px(60);
      iconLp.width = iconLp.height = sixty2dp;
      giftTagsLp.topMargin = six2dp;
      giftTagsLp.bottomMargin = six2dp;
      nameLp.topMargin = 0;
    } else {
      int seventyTwo2dp = ScreenUtil.dp2px(72);
      int eight2dp = ScreenUtil.dp2px(8);
      iconLp.width = iconLp.height = seventyTwo2dp;
      giftTagsLp.topMargin = eight2dp;
      giftTagsLp.bottomMargin = eight2dp;
      nameLp.topMargin = six2dp;
    }
    iconIv.setLayoutParams(iconLp);
    giftTagsTv.setLayoutParams(giftTagsLp);
    nameTv.setLayoutParams(nameLp);

    GameTO gameTO = item.getGame();
    GlideUtil.loadIcon(context, iconIv, gameTO.getIconUrl());
    nameTv.setText(gameTO.getName());

    if (TextUtils.isEmpty(gameTO.getOpenService())) {
      helper.getView(R.id.item_index_game_game_info_server)
          .setVisibility(View.GONE);
      helper.setText(R.id.item_index_game_game_info_open_server_time, gameTO.getOutline());
    } else {
      helper.getView(R.id.item_index_game_game_info_server).setVisibility(View.VISIBLE);
      helper.setText(R.id.item_index_game_game_info_server, gameTO.getOpenService());
      helper.setText(R.id.item_index_game_game_info_open_server_time,
          TimeUtil.getTime(gameTO.getOpenServiceDate(), "MM-dd HH:mm"));
    }

    UiUtil.setDiscountInfo(discountTv, gameTO.getAppDiscountTO());
    UiUtil.setGiftTags(context, giftTagsTv, gameTO);
    UiUtil.setGameTags(context, gameTagsTv, Arrays.asList(gameTO.getTagName().split(",")));
  }


  private void setTypeFix(BaseViewHolder helper, IndexTO item) {
    helper.itemView.setElevation(elevation);
  }

  private void setTypeTitle(BaseViewHolder helper, IndexTO item) {
    int p = ScreenUtil.dp2px(16);
    View itemView = helper.itemView;
    if (item.isTitleHasBackground()) {
      itemView.setBackgroundResource(R.drawable.bg_index_item_top_radius);
      // With a background, 16dp padding is added on all sides but the bottom, so the title joins
      // the game rows under it. Without one, padding and elevation are reset to zero for recycled
      // holders.
      itemView.setPadding(p, p, p, 0);
      itemView.setElevation(elevation);
    } else {
      itemView.setBackgroundColor(Color.TRANSPARENT);
      itemView.setPadding(0, 0, 0, 0);
      itemView.setElevation(0);
    }


    helper.addOnClickListener(R.id.item_index_title_more);
    // The "more" link is always registered for clicks but is visible only for titles of type
    // "LIST".
    if (item.getTitleType().equals("LIST")) {
      helper.getView(R.id.item_index_title_more).setVisibility(View.VISIBLE);
    } else {
      helper.getView(R.id.item_index_title_more).setVisibility(View.GONE);
    }
    helper.setText(R.id.item_index_title_type, item.getCategoryTagName());
    helper.setText(R.id.item_index_title_name, item.getTitle());
  }

  private void setTypeHGame(BaseViewHolder helper, IndexTO item) {
    helper.itemView.setElevation(elevation);
    helper.addOnClickListener(R.id.layout_h_game_1, R.id.layout_h_game_2, R.id.layout_h_game_3);
    List<GameTO> games = item.getGames();
    // The first slot is bound unconditionally, so this row expects at least one game.
    int size = games.size();
    setTypeHGameData(games.get(0),
        (ImageView) helper.getView(R.id.item_index_h_game_icon_1),
        (TextView) helper.getView(R.id.item_index_h_game_name_1),
        (TextView) helper.getView(R.id.item_index_h_game_discount_1));
    // Slots fill in order and the method returns at the first missing game. For example, two games
    // show slots 1 and 2 and hide slot 3.
    if (size <= 1) {
      helper.setVisible(R.id.layout_h_game_2, false);
      helper.setVisible(R.id.layout_h_game_3, false);
      return;
    }
    helper.setVisible(R.id.layout_h_game_2, true);
    setTypeHGameData(games.get(1),
        (ImageView) helper.getView(R.id.item_index_h_game_icon_2),
        (TextView) helper.getView(R.id.item_index_h_game_name_2),
        (TextView) helper.getView(R.id.item_index_h_game_discount_2));

    if (size <= 2) {
      helper.setVisible(R.id.layout_h_game_3, false);
      return;
    }
    helper.setVisible(R.id.layout_h_game_3, true);
    setTypeHGameData(games.get(2),
        (ImageView) helper.getView(R.id.item_index_h_game_icon_3),
        (TextView) helper.getView(R.id.item_index_h_game_name_3),
        (TextView) helper.getView(R.id.item_index_h_game_discount_3));
  }

  /**
   * Fills one slot with the icon, name and discount text from the game's discount data.
   */
  private void setTypeHGameData(GameTO gameTO, ImageView iconIv, TextView nameTv, TextView discountTv) {
    GlideUtil.loadIcon(context, iconIv, gameTO.getIconUrl());
    nameTv.setText(gameTO.getName());
    UiUtil.setDiscountInfo(discountTv, gameTO.getAppDiscountTO());
  }

}
