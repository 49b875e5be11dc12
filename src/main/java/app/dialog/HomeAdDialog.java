/*
 * Ad pop-up that shows one image with a close button. Tapping the image opens the ad's target
 * through HomeAdClickHandler and closes the dialog. The ad is fixed at construction, and its
 * picture is loaded when the dialog is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.image.ImageLoader;
import app.util.HomeAdClickHandler;

import com.dorrevik.syg.R;
import com.evledex.tos.HomeADTo;

public final class HomeAdDialog extends Dialog implements View.OnClickListener {
    public final HomeADTo ad;

    public HomeAdDialog(@NonNull Context context, HomeADTo homeADTo) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_ad);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80% of the screen width, with the height wrapping the content.
        attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        ad = homeADTo;
    }

    @Override
    public final void onClick(View v) {
        // The image and the close button share this listener and are told apart by view id. Other
        // views fall through to the empty default.
        switch (v.getId()) {
            case R.id.da_iv_close:
                dismiss();
                break;
            case R.id.da_iv_img:
                //跳到到对应页面
                HomeAdClickHandler.openAd(getContext(), ad);
                dismiss();
                break;
            default: {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window there are no views to wire, so the ad image is not loaded.
        if (window == null) {
            return;
        }
        window.findViewById(R.id.da_iv_close).setOnClickListener(this);
        ImageView imageView = window.findViewById(R.id.da_iv_img);
        imageView.setOnClickListener(this);
        // The drawable resource is passed to the loader along with the ad's picture URL.
        ImageLoader.loadSizedImage(getContext(), imageView, ad.getPictureUrl(),
            R.drawable.bg_syg_text);
    }
}
