package com.evledex.uis.adapters;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.tos.GiftListTO;

import java.util.List;

/**
 * 游戏礼包列表。状态为 OBTAIN 的礼包可领取，其他状态显示为“查看”
 */
public class GameGiftAdapter extends BaseQuickAdapter<GiftListTO, BaseViewHolder> {

    private GrabGiftListener grabGiftListener;

    public GameGiftAdapter(Context context, @Nullable List<GiftListTO> data) {
        super(R.layout.item_game_gift, data);
        mContext = context;
    }

    public void setGrabGiftListener(GrabGiftListener grabGiftListener) {
        this.grabGiftListener = grabGiftListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftListTO gift) {
        TextView get = helper.getView(R.id.tv_receive_gift);
        helper.setText(R.id.tv_gift_name, gift.getItemName());
        // Remaining count is stock minus sold.
        helper.setText(R.id.tv_gift_count, String.format("剩余%d", gift.getStocks() - gift.getSaleCnt()));
        helper.setText(R.id.tv_gift_content, "奖励内容：" + Html.fromHtml(gift.getDescription() == null ? "" : gift.getDescription()));
        helper.setText(R.id.tv_gift_time_limit, String.format("有效期：%s", gift.getItemExpireDate()));
        boolean canGrab = "OBTAIN".equals(gift.getStatus());
        get.setText(mContext.getResources().getString(canGrab ? R.string.receive_gift : R.string.look_gift));
        get.setOnClickListener(v -> {
            if (grabGiftListener != null) {
                grabGiftListener.onGiftGrabbed(gift, helper.getAdapterPosition());
            }
        });
    }

    public interface GrabGiftListener {
        void onGiftGrabbed(GiftListTO gift, int position);
    }
}
