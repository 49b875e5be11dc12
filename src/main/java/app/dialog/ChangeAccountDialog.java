/*
 * Confirmation dialog for switching accounts: cancel closes it, and confirm passes the fragment's
 * activity to Navigator.switchAccount and then closes it. The click targets are wired in onCreate,
 * and confirm needs callback to have been set beforehand.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.common.CommonUtil2;
import app.util.Navigator;

import com.dorrevik.syg.R;
import com.evledex.uis.fragment.AccountSwitchDialogListener;

public final class ChangeAccountDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an AccountSwitchDialogListener when set, because onClick casts it to reach its
     * fragment.
     */
    public ChangeAccountCallback callback;

    public ChangeAccountDialog(@NonNull FragmentActivity context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_change_account);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                return;
            case R.id.tv_ensure:
                ChangeAccountCallback changeAccountCallback = this.callback;
                // With no callback the confirm tap does nothing and the dialog stays open.
                if (changeAccountCallback != null) {
                    FragmentActivity activity = ((AccountSwitchDialogListener)changeAccountCallback).fragment.getActivity();
                    Navigator.switchAccount(activity);
                    this.dismiss();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both buttons share this dialog as their listener, and onClick tells them apart by view
        // id.
        getWindow().findViewById(R.id.tv_ensure).setOnClickListener(this);
        getWindow().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public interface ChangeAccountCallback {

    }
}
