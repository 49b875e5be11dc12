package com.evledex.uis.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.util.TimeUtil;

import java.util.List;

/**
 * 充值礼包列表：充值后自动发放，没有领取按钮
 */
public class GameChargeGiftAdapter extends BaseQuickAdapter<ChargeGiftTo, BaseViewHolder> {

    public GameChargeGiftAdapter(Context context, @Nullable List<ChargeGiftTo> data) {
        super(R.layout.item_game_gift, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeGiftTo gift) {
        helper.setText(R.id.tv_gift_name, gift.getGiftName());
        // INVISIBLE keeps the space the count takes up.
        helper.getView(R.id.tv_gift_count).setVisibility(View.INVISIBLE);
        helper.setText(R.id.tv_gift_content, "奖励内容：" + Html.fromHtml(gift.getGiftContent() == null ? "" : gift.getGiftContent()));
        String startDate = TimeUtil.getTime(gift.getStartDate(), "yyyy.MM.dd");
        String endDate = TimeUtil.getTime(gift.getEndDate(), "yyyy.MM.dd");
        helper.setText(R.id.tv_gift_time_limit, String.format("有效期：%s", startDate + '-' + endDate));
        helper.setText(R.id.tv_receive_gift, mContext.getString(R.string.charge_gift_auto_grant));
    }
}
