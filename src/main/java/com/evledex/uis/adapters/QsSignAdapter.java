/*
 * Draws one day cell of a sign-in calendar from a QsSignTo, where the integer state chooses the
 * cell's background, icons and reward text. Every bind first puts each view back to a default:
 * flag, reward text and day shown, reward image and badge hidden, 14sp text, no drawable, primary
 * colour. The switch then changes only what its state needs, and the day label is written last for
 * every state.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.QsSignTo;

import app.util.UiUtils;

import java.util.ArrayList;

public class QsSignAdapter extends BaseQuickAdapter {
    public QsSignAdapter(@Nullable ArrayList arrayList) {
        super(R.layout.item_qs_sign, arrayList);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        QsSignTo to = (QsSignTo) item;
        Context context = helper.itemView.getContext();
        int state = to.getState();
        LinearLayout llBg = (LinearLayout) helper.getView(R.id.iqs_ll_bg);
        ImageView ivFlag = (ImageView) helper.getView(R.id.iqs_iv_flag);
        TextView tvReward = (TextView) helper.getView(R.id.iqs_tv_reward);
        TextView tvDay = (TextView) helper.getView(R.id.iqs_tv_day);
        ImageView ivReward = (ImageView) helper.getView(R.id.iqs_iv_reward);

        // This reset is needed because holders are recycled. Without it, a cell that had been
        // state 4 or state 2 would keep its hidden day or visible badge when bound to a different
        // state.
        UiUtils.showView(ivFlag);
        UiUtils.showView(tvReward);
        UiUtils.showView(tvDay);
        UiUtils.hideView(ivReward);
        UiUtils.hideView(helper.getView(R.id.iqs_iv_badge));

        tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvReward.setCompoundDrawables(null, null, null, null);
        tvReward.setText("");
        tvDay.setTextColor(context.getResources().getColor(R.color.textPrimary));

        switch (state) {
            case 0: //签到成功
                UiUtils.hideView(tvReward);
                ivFlag.setImageResource(R.drawable.ic_sign_right);
                llBg.setBackgroundResource(R.drawable.bg_round_blue);
                tvDay.setTextColor(Color.WHITE);
                break;
            case 1: //签到失败
                UiUtils.hideView(tvReward);
                ivFlag.setImageResource(R.drawable.ic_sign_failed);
                llBg.setBackgroundResource(R.drawable.bg_round_red);
                tvDay.setTextColor(Color.WHITE);
                break;
            // The badge appears only for state 2. It was hidden in the reset above, so state 3
            // cells never show it.
            case 2:
                UiUtils.showView(helper.getView(R.id.iqs_iv_badge));
                // 继续执行 case 3
            case 3:
                llBg.setBackgroundResource(R.drawable.bg_round_gray);
                UiUtils.hideView(ivFlag);

                // setCompoundDrawables draws nothing unless the drawable has bounds, so the coin
                // is given its intrinsic size before it is attached to the left of the reward
                // text.
                Drawable drawableLeft =
                        context.getResources().getDrawable(R.drawable.ic_gold_coin);
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),
                        drawableLeft.getIntrinsicHeight());
                tvReward.setCompoundDrawables(drawableLeft, null, null, null);
                break;
            // State 4 hides the flag, the day and the reward text and clears the background, so
            // the reward image is the only thing left in the cell.
            case 4:
                llBg.setBackground(null);
                UiUtils.showView(ivReward);
                UiUtils.hideView(ivFlag);
                UiUtils.hideView(tvDay);
                UiUtils.hideView(tvReward);
                break;
            // Any state outside 0 to 4 keeps the default look from the reset.
            default:
        }
        // The day label is filled through the days format string for every state, including state
        // 4, where it is hidden.
        tvDay.setText(context.getString(R.string.days, to.getDay()));
    }
}
