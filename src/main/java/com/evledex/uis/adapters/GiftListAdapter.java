/*
 * Binds gift code rows with the item name, the code and expiry date formatted into string
 * resources, and the game icon. One child click listener, installed in the constructor, copies the
 * row's account to the clipboard and shows a toast; convert registers the copy button on every
 * bind so its taps reach that listener.
 */
package com.evledex.uis.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GiftAccountListTO;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

public class GiftListAdapter extends BaseQuickAdapter<GiftAccountListTO, BaseViewHolder> {

    public GiftListAdapter(@Nullable List<GiftAccountListTO> data) {
        super(R.layout.item_gift_list, data);
        //侦听事件
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                GiftAccountListTO item = getItem(position);
                // Taps are ignored when getItem yields null for the position.
                if (item == null) return;
                int id = view.getId();
                if (id == R.id.tv_copy_code) {
                    UiUtils.copyToClipboard(item.getAccount());
                    UiUtils.showToast("复制成功");
                }
            }
        });
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, GiftAccountListTO item) {
        helper.addOnClickListener(R.id.tv_copy_code);
        helper.setText(R.id.tv_game_name, item.getItemName());
        // mContext is the base adapter's context; the account fills the activation code format and
        // the expiry date fills its own format.
        helper.setText(R.id.tv_game_gift_code, mContext.getResources().getString(R.string.gift_list_active_code, item.getAccount()));
        helper.setText(R.id.tv_gift_expire_time, mContext.getResources().getString(R.string.gift_expire_time, item.getExpireDate()));
        ImageView imgGameIcon = helper.getView(R.id.img_game_icon);
        ImageLoader.loadAppIcon(mContext, imgGameIcon, item.getIcon());
    }
}
