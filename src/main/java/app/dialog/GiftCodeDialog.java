/*
 * Shows one gift's redemption code in a dialog sized to 80% of the window width. The constructor
 * sets the layout so onCreate can find its views and fill them from the gift. It shows the title,
 * a location hint and the code, with one colored substring each in the hint and the code. It also
 * sets the expiry date and click handlers on the get button and the close icon.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.tos.GiftListTO;
import com.evledex.uis.activities.GameDetailActivity;

import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ToolClickListener;
import app.util.UiUtils;

public final class GiftCodeDialog extends Dialog {
    public static final int DEFAULT_ID = 0;

    public final GiftListTO gift;

    public GiftCodeDialog(@NonNull GameDetailActivity context, GiftListTO gift) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_gift_code);

        UiUtils.setDialogWidthRatio(getWindow(), 0.8f);
        this.gift = gift;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GiftListTO gift = this.gift;
        // With no gift, the views keep whatever the layout XML defines.
        if (gift == null) return;

        TextView title = findViewById(R.id.dgc_tv_title);
        title.setText(gift.getItemName());

        // 礼包码获取位置
        String highlightStr = getContext().getResources().getString(R.string.gift_location_info_des);
        // The highlighted phrase is also inserted into the hint string, so highlightText can find
        // and color that same phrase inside it.
        String t = getContext().getResources().getString(R.string.gift_location_info, highlightStr);
        TextView locInfo = findViewById(R.id.dgc_tv_gift_loc);
        int colorPrimary = getContext().getResources().getColor(R.color.textPrimary);
        locInfo.setText(UiUtils.highlightText(colorPrimary, t, highlightStr));

        // 礼包码内容
        String giftCode = gift.getAccountName();
        TextView codeTv = findViewById(R.id.dgc_tv_code);
        int colorRef = getContext().getResources().getColor(R.color.colorAccent);
        t = getContext().getResources().getString(R.string.gift_code, giftCode);
        codeTv.setText(UiUtils.highlightText(colorRef, t, giftCode));
        // The code string itself is handed to the get button's listener.
        findViewById(R.id.dgc_tv_get).setOnClickListener(new ToolClickListener(6, giftCode));

        // 礼包码使用期限
        TextView dateTv = findViewById(R.id.dgc_tv_time);
        dateTv.setText(getContext().getString(R.string.gift_valid_date, gift.getItemExpireDate()));

        // dialog 关闭事件
        findViewById(R.id.dgc_iv_close).setOnClickListener(new ActionClickListener(7, this));
    }
}
