/*
 * Shows a cache-clearing confirmation dialog at 80% of the screen width. It reuses the delete-tips
 * layout with the clear-cache prompt as its text. Cancel and confirm are handed to separate
 * listener objects, each built with this dialog and a numeric code.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.MultiActionClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.SettingActivity;

public final class ClearCacheDialog extends Dialog {

    /**
     * Layout and window size are set here, before show(). For example, a 1080-px-wide screen gives
     * an 864-px window whose height wraps its content.
     */
    public ClearCacheDialog(@NonNull SettingActivity context) {
        super(context,R.style.dialog_white);
        setContentView(R.layout.dialog_delete_tips);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window the view lookups below are skipped, and the buttons stay unwired.
        if (getWindow() == null) return;

        TextView title = (TextView) findViewById(R.id.ddt_tv_title);
        TextView content = (TextView) findViewById(R.id.ddt_tv_content);

        UiUtils.showView(title);

        // The body of the shared layout is replaced with the clear-cache prompt.
        content.setText(getContext().getString(R.string.plz_clear_cache));

        // What codes 12 and 8 trigger is decided inside the listener classes.
        findViewById(R.id.tv_cancel).setOnClickListener(new MultiActionClickListener(12, this));

        findViewById(R.id.tv_ensure).setOnClickListener(new ActivityClickListener(8, this));
    }
}
