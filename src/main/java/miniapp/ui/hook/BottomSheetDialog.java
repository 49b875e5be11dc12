/*
 * Dialog that sits at the bottom of the screen and slides its content view in and out. show starts
 * a 200 ms slide-up and fade-in, while dismiss plays the reverse and leaves the real dismissal to
 * DismissAnimationListener, which calls dismissWithoutAnimation when the animation ends. The
 * animating field, set and cleared by that listener, stops repeated dismiss calls from stacking
 * animations. contentView, recorded by every setContentView overload, is the view both animations
 * run on.
 */
package miniapp.ui.hook;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qqmini.sdk.R;
import com.tencent.qqmini.sdk.utils.ViewUtils;

public final class BottomSheetDialog extends Dialog {
    public boolean animating = false;
    public View contentView;

    public BottomSheetDialog(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.mini_sdk_BottomSheet);
    }

    /**
     * Route for DismissAnimationListener to reach the platform dismiss, because the overridden
     * dismiss would only start another animation.
     */
    public static void dismissWithoutAnimation(BottomSheetDialog dialog) {
        dialog.superDismiss();
    }

    /**
     * Does nothing while an exit animation runs or when no content view was set, so in those cases
     * the dialog stays shown; the window goes only when the listener's end callback fires.
     */
    public final void dismiss() {
        if (!this.animating) {
            if (this.contentView != null) {
                // Type 1 is Animation.RELATIVE_TO_SELF, so the view moves from its place down by
                // its own full height.
                TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(200);
                // Fill-after keeps the view hidden below until the posted dismissal removes the
                // window, so it does not snap back first.
                animationSet.setFillAfter(true);
                animationSet.setAnimationListener(new DismissAnimationListener(this));
                this.contentView.startAnimation(animationSet);
            }
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is WRAP_CONTENT and 81 is Gravity.BOTTOM | CENTER_HORIZONTAL, which puts the sheet at
        // the bottom centre.
        attributes.height = -2;
        attributes.gravity = 81;
        int screenWidth = ViewUtils.getScreenWidth();
        int screenHeight = ViewUtils.getScreenHeight();
        // Width is the shorter screen side, e.g. 2400 x 1080 gives 1080, so the sheet is no wider
        // in landscape than in portrait.
        attributes.width = screenWidth < screenHeight ? screenWidth : screenHeight;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    public final void setContentView(@NonNull View view) {
        this.contentView = view;
        super.setContentView(view);
    }

    public final void setContentView(@NonNull View view, ViewGroup.LayoutParams layoutParams) {
        this.contentView = view;
        super.setContentView(view, layoutParams);
    }

    public final void setContentView(int i) {
        View inflate = LayoutInflater.from(getContext()).inflate(i, (ViewGroup) null);
        this.contentView = inflate;
        super.setContentView(inflate);
    }

    public final void show() {
        super.show();
        if (this.contentView != null) {
            // Starts one full view height below its place and slides up to it while fading in.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(200);
            animationSet.setFillAfter(true);
            this.contentView.startAnimation(animationSet);
        }
    }

    private void superDismiss() {
        super.dismiss();
    }
}
