/*
 * Dialog sized to 80% of screen width with a question entry and an account entry. The account
 * entry is hidden when no account is given.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.ui.callbacks.ContextMenuRouteListener;
import app.ui.callbacks.ToolClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.BaseActivity;

public final class QsDialog extends Dialog {
    public final String account;

    /**
     * account may be null or empty; it only decides whether the account row stays visible.
     */
    public QsDialog(@NonNull BaseActivity context,
                    String account) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_qs);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        this.account = account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) return;

        // Both rows get listeners built with this dialog and a numeric code; what each code does
        // is decided in those classes.
        findViewById(R.id.dq_fl_qs).setOnClickListener(new ContextMenuRouteListener(this, 7));
        findViewById(R.id.dq_fl_account).setOnClickListener(new ToolClickListener(8, this));
        // TextUtils.isEmpty treats null and "" alike. Either hides the row, though its click
        // listener is still attached.
        if (TextUtils.isEmpty(account)) {
            UiUtils.hideView(findViewById(R.id.dq_fl_account));
        }
    }
}
