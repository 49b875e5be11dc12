/*
 * Payment confirmation dialog that shows the amount to pay and one row for each name and amount
 * pair, with an optional cut-limit notice. The constructor stores the data and shows the notice.
 * onCreate attaches confirmListener to the pay button and builds the rows into the info layout, so
 * confirmListener must be set before the dialog is first shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtil2;
import app.util.UiUtils;

import com.dorrevik.syg.R;

import java.util.ArrayList;
import java.util.List;

public final class PayCheckDialog extends Dialog {
    public final List<String> names;
    public final List<String> amounts;
    public final String money;
    public View.OnClickListener confirmListener;

    /**
     * names and amounts are read index by index, so amounts needs at least as many entries as
     * names.
     */
    public PayCheckDialog(@NonNull FragmentActivity context, ArrayList<String> names,
        ArrayList<String> amounts, String money, boolean cut) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_pay_check);
        Window window = getWindow();
        // A width ratio of 0.8 of the screen is applied through UiUtils.
        UiUtils.setDialogWidthRatio(window, 0.8f);
        this.confirmListener = this.confirmListener;
        this.names = names;
        this.amounts = amounts;
        this.money = money;
        if (cut) {
            // The tips view can be found here because setContentView has already run.
            TextView textView = findViewById(R.id.dpc_tv_tips);
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                Html.fromHtml(getContext().getResources().getString(R.string.cut_limit)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout infoLayout = findViewById(R.id.dpc_ll_info);
        TextView acPayText = findViewById(R.id.dpc_tv_ac_pay);
        TextView payBtn = findViewById(R.id.dpc_tv_pay);
        // The listener is read once, here, so assigning confirmListener after onCreate does not
        // reach the button.
        payBtn.setOnClickListener(confirmListener);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.money, money));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        // Shrinks only the first character of the formatted money string to 80% of the text size.
        spannableString.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        acPayText.setText(spannableString);
        Context context = getContext();
        Resources resource = infoLayout.getResources();
        int itemColor = resource.getColor(R.color.textPrimary);
        int labelColor = resource.getColor(R.color.textNormal);
        int priceColor = resource.getColor(R.color.colorAccent);
        int totalColor = resource.getColor(R.color.colorTips);
        // Each row is a FrameLayout with the name at the left and its amount aligned right. The
        // amount has 100 dp reserved on its left, and each row has 24 dp below it.
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            String amount = amounts.get(i);
            FrameLayout reductionLayout = new FrameLayout(context);
            TextView reductionInfoText = new TextView(context);
            reductionInfoText.setText(name);
            reductionInfoText.setTextColor(labelColor);
            reductionLayout.addView(reductionInfoText);

            TextView reductionText = new TextView(context);
            reductionText.setText(amount);
            reductionText.setTextColor(itemColor);
            // The last row gets the tips color and the money format at 16 sp, and earlier rows
            // keep the plain amount text.
            if (i == names.size() - 1) {
                reductionText.setTextSize(16);
                reductionText.setTextColor(totalColor);
                String priceText = resource.getString(R.string.money, amount);
                reductionText.setText(priceText);
            }
            // The row before the last gets the accent color and the money format. With three rows,
            // row 0 is plain, row 1 is accent and row 2 is the tips color. With one row only the
            // last-row styling applies, because size minus 2 is -1.
            if (i == names.size() - 2) {
                reductionText.setTextSize(16);
                reductionText.setTextColor(priceColor);
                String priceText = resource.getString(R.string.money, amount);
                reductionText.setText(priceText);
            }
            FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.leftMargin = CommonUtil2.dpToPx(100f);
            reductionLayout.addView(reductionText, params);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = CommonUtil2.dpToPx(24f);
            infoLayout.addView(reductionLayout, layoutParams);
        }
    }
}
