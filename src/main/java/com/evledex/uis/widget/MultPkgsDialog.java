/*
 * Bottom sheet that offers an ordinary and an accelerated download from the same list of packages,
 * plus a feedback link. The download view hands the first package whose isAccelerate is false to
 * the listener. The fast download view hands over the first one where it is true.
 */
package com.evledex.uis.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evledex.R;
import com.evledex.tos.PackageTO;
import com.evledex.util.IntentHelper;

import java.util.List;

/**
 * 展示当前支持的多个普通下载和分流下载链接
 */
public class MultPkgsDialog extends BottomSheetDialog {

    public MultPkgsDialog(@NonNull Context context, List<PackageTO> packageTOS, PickPkgListener pickPkgListener) {
        super(context, R.style.dialog_white_top_corner);
        setContentView(R.layout.dialog_mult_pkgs);
        findViewById(R.id.dmp_tv_feedback).setOnClickListener(view -> IntentHelper.toFeedback(context));
        findViewById(R.id.dmp_tv_download).setOnClickListener(view -> {
            PackageTO packageTO = null;
            for (PackageTO p : packageTOS) {
                if (!p.isAccelerate()) {
                    packageTO = p;
                    break;
                }
            }
            // If no package of that kind exists, the listener is not called but the sheet still
            // closes. For example, a list with only accelerated packages makes the plain download
            // tap just dismiss.
            if (packageTO != null) {
                pickPkgListener.picked(packageTO);
            }
            dismiss();
        });
        findViewById(R.id.dmp_tv_fast_download).setOnClickListener(view -> {
            PackageTO packageTO = null;
            for (PackageTO p : packageTOS) {
                if (p.isAccelerate()) {
                    packageTO = p;
                    break;
                }
            }
            if (packageTO != null) {
                pickPkgListener.picked(packageTO);
            }
            dismiss();
        });
    }

    public interface PickPkgListener {
        void picked(PackageTO packageTO);
    }
}
