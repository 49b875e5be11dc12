/*
 * Binds a home feed of mixed card rows, picking the layout and binder for each row from its item
 * type. Type 1 is a picture, 7 a picture with one game under it, 2 a row of fixed shortcuts, 8 a
 * titled vertical game list, 9 a special-topic card and 6 a divider. Each binder wires child click
 * ids, and one shared child-click listener maps those ids to screens by reading the same IndexTO.
 * The special-topic card rewrites its item's game list once, so that later binds and slot clicks
 * see the mixed list.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.IndexTO;
import com.evledex.uis.widget.GameDiscountView;
import com.evledex.util.CommonUtil;
import com.evledex.util.IntentHelper;
import com.evledex.util.TimeUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.glide.GlideUtil;
import com.evledex.util.track.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IndexAdapter extends BaseMultiItemQuickAdapter<IndexTO, BaseViewHolder> {

  /**
   * Used for layout inflation, image loading and starting screens from click handlers.
   */
  private Context context;

  public IndexAdapter(Context context, List<IndexTO> datas) {
    super(datas);
    this.context = context;
    // Each type code pairs with the item's type value; type 6 has a layout but no case in convert,
    // so dividers are inflated and left unbound.
    addItemType(1, R.layout.item_index_image);
    addItemType(7, R.layout.item_index_image_game);
    addItemType(2, R.layout.item_index_fix);
    addItemType(8, R.layout.item_index_game_list);
    addItemType(9, R.layout.item_index_game_special);
    addItemType(6, R.layout.item_index_divider);
    setChildClickListener(context);
  }

  private void setChildClickListener(final Context context) {
    setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // Runs for every child id that a binder registered with addOnClickListener; ids that were
        // never registered never reach this method.
        IndexTO item = getItem(position);
        if (item == null) return;
        int id = view.getId();
        // This check is not part of the else-if chain below, but no id matches both, so a click
        // starts at most one screen.
        if (id == R.id.item_index_game_list_title_more
            || id == R.id.iigs_tv_more_game) { //更多游戏
          IntentHelper.toGameList(context, item.getCategoryTagId(), item.getTitle(), item.getGameSourceType());
        }
        // Slot ids index into item.getGames(); for type 9 this is the mixed list that setExtGames
        // drew, so slot N opens the game shown in slot N.
        if (id == R.id.layout_h_game_1) {
          // Each slot checks the list size first, so a click on a slot with no game behind it does
          // nothing.
          if (item.getGames() == null || item.getGames().size() == 0) return;
          IntentHelper.toGameDetail(context, item.getGames().get(0).getAppId());
        } else if (id == R.id.layout_h_game_2) {
          if (item.getGames() == null || item.getGames().size() <= 1) return;
          IntentHelper.toGameDetail(context, item.getGames().get(1).getAppId());
        } else if (id == R.id.layout_h_game_3) {
          if (item.getGames() == null || item.getGames().size() <= 2) return;
          IntentHelper.toGameDetail(context, item.getGames().get(2).getAppId());
        } else if (id == R.id.item_index_fix_quickly_recharge) {
          IntentHelper.toRecharge(context, null);
          Tracker.quickEnter("快捷充值");
        } else if (id == R.id.item_index_fix_daily_talk) {
          Tracker.quickEnter("每日问答");
          IntentHelper.toQs(context);
        } else if (id == R.id.item_index_fix_open_server_table) {
          IntentHelper.toOpenServerTable(context);
          Tracker.quickEnter("开服表");
        } else if (id == R.id.item_index_game_special_layout_game
            || id == R.id.item_index_game_special_image) {
          // Both the picture and the single featured game open the first special-topic game, the
          // same one that addGames draws.
          List<GameTO> sGames = item.getSpecialTopicGames();
          if (CommonUtil.isArrEmpty(sGames)) return;
          GameTO game = sGames.get(0);
          if (game != null) IntentHelper.toGameDetail(context, game.getAppId());
        }
      }
    });
  }

  @Override
  protected void convert(BaseViewHolder helper, IndexTO item) {
    int type = helper.getItemViewType();
    switch (type) {
      // Only the types handled below are bound; any other type keeps the view exactly as inflated.
      case 1:
        setTypeImage(helper, item);
        break;
      case 2:
        setTypeFix(helper, item);
        break;
      case 8:
        setTypeGameList(helper, item);
        break;
      case 7:
        setTypeImageGame(helper, item);
        break;
      case 9:
        setTypeGameSpecial(helper, item);
        break;
    }
  }

  private void setTypeImage(BaseViewHolder helper, IndexTO item) {
    int position = helper.getAdapterPosition();
    FrameLayout fl = helper.getView(R.id.iii_fl_bg);
    // Only the row at adapter position 0 gets the header background. The else branch clears it
    // because holders are recycled, and a holder that was once at position 0 would otherwise keep
    // it.
    if (position == 0) {
      fl.setBackgroundResource(R.drawable.bg_index);
    } else {
      fl.setBackground(null);
    }
    ImageView image = helper.getView(R.id.item_index_image);
    GlideUtil.loadAllCornerImage(context, image, item.getPictureUrl());
  }

  private void setTypeImageGame(BaseViewHolder helper, IndexTO item) {
    int position = helper.getAdapterPosition();
    FrameLayout fl = helper.getView(R.id.iiig_fl_bg);
    if (position == 0) {
      fl.setBackgroundResource(R.drawable.bg_index);
    } else {
      fl.setBackground(null);
    }
    ImageView gameImage = helper.getView(R.id.item_index_image_game_image);
    GlideUtil.loadTopCornerImage(context, gameImage, item.getPictureUrl());

    ImageView iconIv = helper.getView(R.id.item_index_image_game_icon);
    TextView nameTv = helper.getView(R.id.item_index_image_game_name);
    GameDiscountView discountView = helper.getView(R.id.item_index_image_game_discount);
    TextView giftTagsTv = helper.getView(R.id.item_index_image_game_gift_tags);
    TextView gameTagsTv = helper.getView(R.id.item_index_image_game_tag);
    GameTO gameTO = item.getGame();
    // With no game, only the picture and background are bound and the game fields below are left
    // as they were.
    if (gameTO == null) return;

    GlideUtil.loadIcon(context, iconIv, gameTO.getIconUrl());

    nameTv.setText(gameTO.getName());

    // With no open-service text, the server label is hidden and the time field shows the outline
    // instead; otherwise it shows the server name and the open date as "MM-dd HH:mm".
    if (TextUtils.isEmpty(gameTO.getOpenService())) {
      helper.getView(R.id.item_index_image_game_game_info_server)
          .setVisibility(View.GONE);
      helper.setText(R.id.item_index_image_game_game_info_open_server_time, gameTO.getOutline());
    } else {
      helper.getView(R.id.item_index_image_game_game_info_server)
          .setVisibility(View.VISIBLE);
      helper.setText(R.id.item_index_image_game_game_info_server, gameTO.getOpenService());
      helper.setText(R.id.item_index_image_game_game_info_open_server_time,
          TimeUtil.getTime(gameTO.getOpenServiceDate(), "MM-dd HH:mm"));
    }

    discountView.bindDiscount(gameTO, false);
    UiUtil.setGiftTags(context, giftTagsTv, gameTO);
    // The comma-separated tag string is split into a list for the tag view; for example "RPG,Card"
    // gives two tags.
    UiUtil.setGameTags(context, gameTagsTv, Arrays.asList(gameTO.getTagName().split(",")));
  }

  private void setTypeFix(BaseViewHolder helper, IndexTO item) {
    helper.addOnClickListener(R.id.item_index_fix_daily_talk);
    helper.addOnClickListener(R.id.item_index_fix_open_server_table);
    helper.addOnClickListener(R.id.item_index_fix_quickly_recharge);
  }

  private void setTypeGameList(BaseViewHolder helper, IndexTO item) {
    helper.addOnClickListener(R.id.item_index_game_list_title_more);
    // The category name and the title both come from the item; the "more" link uses the category
    // id and source type in the click handler.
    helper.setText(R.id.item_index_game_list_title_type, item.getCategoryTagName());
    helper.setText(R.id.item_index_game_list_title_name, item.getTitle());
    RecyclerView recycler = helper.getView(R.id.item_index_game_list_recycler_games);
    recycler.setHasFixedSize(true);
    recycler.setLayoutManager(new LinearLayoutManager(context));
    // A new nested adapter is built on every bind, so the inner list always shows the current
    // item's games.
    recycler.setAdapter(new TypeGameListAdapter(context, item.getGames()));
  }

  private void setTypeGameSpecial(BaseViewHolder helper, IndexTO item) {

    String url = item.getPictureUrl();
    if (!TextUtils.isEmpty(url)) {
      ImageView imageView = helper.getView(R.id.item_index_game_special_image);
      GlideUtil.loadTopCornerImage(context, imageView, url);
    }
    // 图片
    helper.addOnClickListener(R.id.item_index_game_special_image);

    helper.setText(R.id.item_index_game_special_title_type, item.getCategoryTagName());
    helper.setText(R.id.item_index_game_special_title_name, item.getTitle());


    // Only the first special-topic game is drawn in this container; the rest reach the three small
    // slots through the mixed list.
    addGames(helper.getView(R.id.iigs_ll_games_content), item.getSpecialTopicGames());

    helper.addOnClickListener(
        R.id.layout_h_game_1,
        R.id.layout_h_game_2,
        R.id.layout_h_game_3,
        R.id.iigs_tv_more_game
    );

    // The mix runs once per item, and the result replaces item.getGames(). Without the flag, each
    // rebind would mix the already-mixed list again and drop another game.
    if (!item.isMixed()) {
      List<GameTO> datas = mixDatas(item.getSpecialTopicGames(), item.getGames());
      item.setGames(datas);
      item.setMixed(true);
    }

    setExtGames(item.getGames(), helper);
  }

  /**
   * 混合2组游戏数据
   *
   * @param incomeA 数据1
   * @param incomeB 数据2
   * @return 混合后数据
   */
  private List<GameTO> mixDatas(List<GameTO> incomeA, List<GameTO> incomeB) {
    List<GameTO> list = new ArrayList<>();
    if (incomeA != null) {
      list.addAll(incomeA);
      if (list.size() > 0) {
        list.remove(0);
      }
    }
    if (incomeB != null) list.addAll(incomeB);
    return list;
  }

  private void setExtGames(List<GameTO> games, BaseViewHolder helper) {
    // Gives the number of games the three slots can draw from.
    int mSize = CommonUtil.arrSize(games);  // 游戏个数
    int[] ids = {
        R.id.layout_h_game_1,
        R.id.layout_h_game_2,
        R.id.layout_h_game_3
    };
    int[] iconIds = {
        R.id.item_index_h_game_icon_1,
        R.id.item_index_h_game_icon_2,
        R.id.item_index_h_game_icon_3
    };
    int[] nameIds = {
        R.id.item_index_h_game_name_1,
        R.id.item_index_h_game_name_2,
        R.id.item_index_h_game_name_3
    };
    int[] discountIds = {
        R.id.item_index_h_game_discount_1,
        R.id.item_index_h_game_discount_2,
        R.id.item_index_h_game_discount_3
    };

    for (int i = 0; i < ids.length; i++) {
      // Slot i is shown only when a game exists at index i. With two games, slots 1 and 2 are
      // filled and slot 3 is hidden.
      boolean shouldShow = i < mSize;
      helper.setVisible(ids[i], shouldShow);
      if (shouldShow) {
        ImageView icon = helper.getView(iconIds[i]);
        TextView name = helper.getView(nameIds[i]);
        GameDiscountView discountView = helper.getView(discountIds[i]);
        GameTO gameTO = games.get(i);
        setTypeHGameData(gameTO, icon, name, discountView);
      }
    }
    // The "more games" link shows only when there are at least three mixed games, so with two it
    // is gone.
    helper.getView(R.id.iigs_tv_more_game).setVisibility(mSize < 3 ? View.GONE : View.VISIBLE);
  }

  //游戏列表条目 适配器
  public static class TypeGameListAdapter
      extends BaseQuickAdapter<GameTO, BaseViewHolder>
      implements OnItemClickListener {

    private Context context;

    public TypeGameListAdapter(Context context, List<GameTO> data) {
      super(R.layout.item_index_game_list_item, data);
      this.context = context;
      // The adapter is its own item click listener, so the position it gets maps straight to
      // getItem.
      setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTO item) {
      ImageView iconIv = helper.getView(R.id.item_index_game_list_item_game_icon);
      TextView nameTv = helper.getView(R.id.item_index_game_list_item_game_name);
      GameDiscountView discountView = helper.getView(R.id.item_index_game_list_item_game_discount);
      TextView giftTagsTv = helper.getView(R.id.item_index_game_list_item_game_gift_tags);
      TextView gameTagsTv = helper.getView(R.id.item_index_game_list_item_game_tag);
      if (item == null) return;

      GlideUtil.loadIcon(context, iconIv, item.getIconUrl());
      nameTv.setText(item.getName());

      // This uses the same open-service rule as the picture-with-game row: the outline text when
      // the field is empty, otherwise the server name and a "MM-dd HH:mm" time.
      if (TextUtils.isEmpty(item.getOpenService())) {
        helper.getView(R.id.item_index_game_list_item_game_info_server)
            .setVisibility(View.GONE);
        helper.setText(R.id.item_index_game_list_item_game_info_open_server_time, item.getOutline());
      } else {
        helper.getView(R.id.item_index_game_list_item_game_info_server)
            .setVisibility(View.VISIBLE);
        helper.setText(R.id.item_index_game_list_item_game_info_server, item.getOpenService());
        helper.setText(R.id.item_index_game_list_item_game_info_open_server_time,
            TimeUtil.getTime(item.getOpenServiceDate(), "MM-dd HH:mm"));
      }

      discountView.bindDiscount(item, false);
      UiUtil.setGiftTags(context, giftTagsTv, item);
      UiUtil.setGameTags(context, gameTagsTv, Arrays.asList(item.getTagName().split(",")));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      GameTO gameTO = getItem(position);
      if (gameTO != null) {
        IntentHelper.toGameDetail(context, gameTO.getAppId());
      }
    }
  }


  /**
   * Fills one small slot with the icon, name and discount only, and shows no tags or server info.
   */
  private void setTypeHGameData(GameTO gameTO, ImageView iconIv, TextView nameTv, GameDiscountView discountView) {
    GlideUtil.loadIcon(context, iconIv, gameTO.getIconUrl());
    nameTv.setText(gameTO.getName());

    discountView.bindDiscount(gameTO, false);
  }


  private void addGames(ViewGroup parent, List<GameTO> incomeGames) {
    // The container is cleared first because holders are recycled; without this, each rebind would
    // add another game view.
    parent.removeAllViews();
    if (CommonUtil.isArrEmpty(incomeGames)) return;
    // Wraps only index 0 in a single-element list, so the loop below inflates exactly one view.
    List<GameTO> games = Collections.singletonList(incomeGames.get(0));

    LayoutInflater inflater = LayoutInflater.from(context);
    for (final GameTO gameTO : games) {
      View itemView = inflater.inflate(R.layout.item_index_game_item, parent, false);
      // The lambda captures this pass's game, so the tap opens the game drawn in this view.
      itemView.setOnClickListener(v -> IntentHelper.toGameDetail(context, gameTO.getAppId()));
      ImageView iconIv = itemView.findViewById(R.id.item_index_game_special_game_icon);
      TextView nameTv = itemView.findViewById(R.id.item_index_game_special_game_name);
      GameDiscountView discountView = itemView.findViewById(R.id.item_index_game_special_game_discount);
      TextView giftTagsTv = itemView.findViewById(R.id.item_index_game_special_game_gift_tags);
      TextView gameTagsTv = itemView.findViewById(R.id.item_index_game_special_game_tag);

      GlideUtil.loadIcon(context, iconIv, gameTO.getIconUrl());
      nameTv.setText(gameTO.getName());
      discountView.bindDiscount(gameTO, false);
      UiUtil.setGiftTags(context, giftTagsTv, gameTO);
      UiUtil.setGameTags(context, gameTagsTv, Arrays.asList(gameTO.getTagName().split(",")));

      TextView openServerTv = itemView.findViewById(R.id.item_index_game_special_game_info_server);
      TextView openServerTimeTv =
          itemView.findViewById(R.id.item_index_game_special_game_info_open_server_time);
      if (TextUtils.isEmpty(gameTO.getOpenService())) {
        UiUtil.gone(openServerTv);
        openServerTimeTv.setText(gameTO.getOutline());
      } else {
        UiUtil.visible(openServerTv);
        openServerTv.setText(gameTO.getOpenService());
        openServerTimeTv.setText(
            TimeUtil.getTime(gameTO.getOpenServiceDate(), "MM-dd HH:mm"));
      }

      parent.addView(itemView);
    }
  }

}
