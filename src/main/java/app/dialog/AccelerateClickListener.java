/*
 * Handles a click in the multi-package dialog by binding the first non-accelerated package,
 * together with the holder's game data, to the download button kept in the callback holder. It
 * then performs a click on the view held as the holder's extra. The dialog is dismissed on every
 * click, whether or not such a package was found.
 */
package app.dialog;

import android.view.View;

import com.evledex.tos.GameTO;
import com.evledex.tos.PackageTO;
import com.evledex.uis.widget.DownloadButton;
import com.evledex.uis.widget.MultiPkgsDialog;

import app.ui.callbacks.ViewCallbackHolder;

import java.util.List;

public final class AccelerateClickListener implements View.OnClickListener {

    public final MultiPkgsDialog dialog;

    public final List<PackageTO> packages;

    /**
     * Declared as the dialog callback type but always set from a ViewCallbackHolder, which onClick
     * casts back to reach its view, data and extra fields.
     */
    public final MultiPkgsDialog.PkgsDialogCallback callback;

    public AccelerateClickListener(MultiPkgsDialog dialog, List<PackageTO> packages, ViewCallbackHolder callback) {
        this.dialog = dialog;
        this.packages = packages;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PackageTO code = null;

        // 取第一个非加速包
        for (PackageTO pkg : packages) {
            if (!pkg.isAccelerate()) {
                code = pkg;
                break;
            }
        }

        // With an empty list, or one holding only accelerated packages, nothing is bound and the
        // click only closes the dialog.
        if (code != null) {
            ViewCallbackHolder holder = (ViewCallbackHolder) callback;
            DownloadButton button = (DownloadButton) holder.view;
            button.bindDownloadInfo((GameTO) holder.data, code);
            button.pendingGameAndPackages = null;
            ((View) holder.extra).performClick();
        }

        dialog.dismiss();
    }
}
