/*
 * Base dialog fragment that gives subclasses a themed context, a cached content view inflated from
 * an argument layout id, and a title-less, transparent, dimmed dialog. onAttach stores the context
 * and onCreateView inflates the content once. onActivityCreated then configures the existing
 * window: it copies the activity's system UI flags, wraps the window callback with
 * SystemUiCallback, and installs ClearDimOnShowListener to make the window focusable once shown.
 * onDetach clears the framework's child fragment manager field by reflection.
 */
package app.verify;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import theme.ThemeManager;

public abstract class TransparentDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, preferring ThemeManager's themed context. Subclasses use it for drawables
     * and system services, so it is null before attach.
     */
    public Context context;
    @Nullable
    public View contentView;
    public int contentLayoutId;

    /**
     * Looked up once when the class loads. It stays null if Fragment has no such field, and
     * onDetach then skips the reset.
     */
    @Nullable
    public static final Field childFragmentManagerField;

    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        childFragmentManagerField = f;
    }

    /**
     * Falls back to the raw context when ThemeManager provides no themed context.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Context realContext = (Context) ThemeManager.with(context).themedContext;
        if (realContext != null) {
            this.context = realContext;
        }
    }

    /**
     * Does the same work as the Context overload, for an attach made with an Activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        Context realContext = (Context) ThemeManager.with(activity).themedContext;
        if (realContext != null) {
            this.context = realContext;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // not focusable until shown; the flag is cleared again by ClearDimOnShowListener
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();

        // Copies the activity's current system UI visibility to the dialog window; for example, a
        // fullscreen activity stays fullscreen while the dialog is up.
        int sysui = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(sysui);

        // re-applies the activity's system UI flags whenever the dialog regains focus
        window.setCallback(new SystemUiCallback(window.getCallback(), window, sysui));

        // Dims the content behind the dialog to half, while the window background itself is made
        // transparent.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.5f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returns false for every key, so back and all other keys keep the dialog's default
        // handling, and back still cancels and reaches onCancel.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // back key release is left to the default handling
                }
                return false;
            }
        });

        // Touches outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnShowListener(new ClearDimOnShowListener(window));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            contentLayoutId = getArguments().getInt("KEY_CONTENT_LAYOUT_ID", 0);
        }

        if (contentLayoutId == 0) {
            return null;
        }

        // Inflates only on the first call and reuses contentView afterwards. ThemeManager's
        // inflater is preferred, and the one passed in is the fallback.
        if (contentView == null) {
            LayoutInflater i = (LayoutInflater) ThemeManager.with(getActivity()).layoutInflater;
            if (i != null) {
                contentView = i.inflate(contentLayoutId, null);
            } else {
                contentView = inflater.inflate(contentLayoutId, null);
            }
        }

        // A cached view may still be attached to its previous container. A view can have only one
        // parent, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }
}
