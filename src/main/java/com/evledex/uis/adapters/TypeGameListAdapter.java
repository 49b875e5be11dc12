/*
 * Binds game list rows and handles their taps itself, because the adapter registers as its own
 * item-click listener. The public cooperationMode flag drives both parts. When it is set, the
 * discount area shows only its game-detail view and a tap opens GameDetailForCooperationGame with
 * the channel id. When it is not set, the discount is bound normally and a tap opens the game
 * detail through Navigator with the app id.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.uis.activities.GameDetailForCooperationGame;
import com.evledex.uis.widget.GameDiscountView;

import app.util.AppUtil;
import app.util.Navigator;
import app.util.UiUtils;

import java.util.Arrays;
import java.util.List;

import app.image.ImageLoader;

/**
 * 游戏列表适配器
 */
public class TypeGameListAdapter extends BaseQuickAdapter
        implements BaseQuickAdapter.OnItemClickListener {

    public final Context context;
    /**
     * Defaults to false. It is read on every bind and on every tap, so changing it affects rows
     * bound or tapped afterwards.
     */
    public boolean cooperationMode;

    public TypeGameListAdapter(Context context, @Nullable List<GameTO> data) {
        super(R.layout.item_index_game_list_item, data);
        this.context = context;
        this.setOnItemClickListener(this);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        GameTO to = (GameTO) item;
        ImageView gameIcon =
                (ImageView) helper.getView(R.id.item_index_game_list_item_game_icon);
        TextView gameName =
                (TextView) helper.getView(R.id.item_index_game_list_item_game_name);
        GameDiscountView discountText =
                (GameDiscountView) helper.getView(R.id.item_index_game_list_item_game_discount);
        TextView gameTags =
                (TextView) helper.getView(R.id.item_index_game_list_item_game_gift_tags);
        TextView gameTagName =
                (TextView) helper.getView(R.id.item_index_game_list_item_game_tag);
        TextView gameExtraInfo =
                (TextView) helper.getView(R.id.item_index_game_list_item_game_info_open_server_time);
        // A null item skips all binding, so the views keep whatever they last showed.
        if (to != null) {
            ImageLoader.loadAppIcon(context, gameIcon, to.getIconUrl());
            gameName.setText(to.getName());
            if (TextUtils.isEmpty(to.getOpenService())) {
                helper.getView(R.id.item_index_game_list_item_game_info_server).setVisibility(View.GONE);
                gameExtraInfo.setText(to.getOutline());
                gameExtraInfo.setTextColor(context.getResources().getColor(R.color.textDesc));
            } else {
                helper.getView(R.id.item_index_game_list_item_game_info_server).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_index_game_list_item_game_info_server, to.getOpenService());
                gameExtraInfo.setText(CommonUtil2.formatDate(to.getOpenServiceDate(), "MM-dd HH:mm"));
                gameExtraInfo.setTextColor(context.getResources().getColor(R.color.colorTips));
            }

            // The loop hides every child of lgd_fl_content before lgd_tv_game_detail is made
            // visible. Because of that order, lgd_tv_game_detail ends up visible even if it is one
            // of those children.
            if (cooperationMode) {
                ViewGroup viewGroup =
                        (ViewGroup) discountText.findViewById(R.id.lgd_fl_content);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).setVisibility(View.GONE);
                }
                discountText.findViewById(R.id.lgd_tv_game_detail).setVisibility(View.VISIBLE);
            } else {
                discountText.bindDiscount(to, false);
            }
            UiUtils.showGameTags(context, gameTags, to);
            UiUtils.showTagList(context, gameTagName, Arrays.asList(to.getTagName().split(",")));
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for a position outside the data, which the null
        // check turns into a silent return.
        GameTO gameTO = (GameTO) getItem(position);
        if (gameTO == null) {
            return;
        }

        // In cooperation mode the "appId" extra carries the game's channel id, not its app id, and
        // the activity is started through AppUtil.startActivitySafely.
        if (cooperationMode) {
            int appId = gameTO.getChannelId();
            Intent intent = new Intent(context, GameDetailForCooperationGame.class);
            intent.putExtra("appId", appId);
            AppUtil.startActivitySafely(context, intent);
        } else {
            Navigator.openGameDetail(context, gameTO.getAppId());
        }
    }
}
