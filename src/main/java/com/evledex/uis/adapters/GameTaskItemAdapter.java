/*
 * Binds a game task summary row: the resource name and icon, the mission type description, and the
 * total amount parsed as HTML.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTaskTo;

import app.image.ImageLoader;

public class GameTaskItemAdapter extends BaseQuickAdapter<GameTaskTo, BaseViewHolder> {

    protected GameTaskItemAdapter() {
        super(0);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, GameTaskTo item) {
        Context context = helper.itemView.getContext();
        GameTaskTo.ResInfo resInfo = item.getResInfo();
        // Without resource info the method returns before touching any view, so the amount text is
        // skipped too.
        if (resInfo == null) return;
        String name = resInfo.getName();
        String missionTypeDesc = item.getMissionTypeDesc();
        String iconUel = resInfo.getIconUrl();
        helper.setText(R.id.igt_tv_game_name, name);
        helper.setText(R.id.igt_tv_task_type, missionTypeDesc);
        ImageView iconView = helper.getView(R.id.igt_iv_icon);
        // img_default is the placeholder handed to the loader along with the icon URL.
        ImageLoader.loadSizedImage(context, iconView, iconUel, R.drawable.img_default);
        String totalAmount = item.getTotalAmount();
        TextView desTv = helper.getView(R.id.igt_tv_des);
        desTv.setText(Html.fromHtml(totalAmount));
    }
}
