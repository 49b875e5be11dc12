/*
 * Base dialog fragment that shows a layout chosen by argument and styles its dialog window to
 * match the host activity. On attach, context is swapped for the SDK's plugin context when there
 * is one. onCreateView inflates the KEY_CONTENT_LAYOUT_ID layout, preferring the SDK's inflater,
 * and onActivityCreated then configures focus, system UI flags, dimming, background and back-key
 * handling. Subclasses are opened through show, may override the back and dim hooks, and must
 * implement onViewCreated.
 */
package com.dorrevik.graphicsver.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.WindowCallbackWrapper;
import com.dorrevik.graphicsver.GraphicVerificationSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public abstract class BaseFragment extends DialogFragment {

    protected Context context;
    protected int contentId;
    protected View contentView;
    /**
     * Reflective handle on the framework Fragment's private child manager field. It stays null if
     * the field is absent, and onDetach then does nothing.
     */
    private static final Field sAppChildFragmentManagerField;


    public static final String KEY_CONTENT_LAYOUT_ID = "KEY_CONTENT_LAYOUT_ID";

    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sAppChildFragmentManagerField = f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        Context pc = GraphicVerificationSdk.getInstance(activity).getPluginContext();
        if (pc != null) {
            this.context = pc;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        Context pc = GraphicVerificationSdk.getInstance(activity).getPluginContext();
        if (pc != null) {
            this.context = pc;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 对话框没有title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window starts not focusable; the show listener set in onActivityCreated clears this
        // flag once the dialog is displayed.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            contentId = getArguments().getInt(KEY_CONTENT_LAYOUT_ID, 0);
        }
        // Without a layout id no view is created, and the framework then skips onViewCreated.
        if (contentId == 0) return null;
        // The inflated view is cached across calls. It is detached from any old parent below
        // because a view that has a parent cannot be added to a new container.
        if (contentView == null) {
            LayoutInflater pluginInflater = GraphicVerificationSdk.getInstance(getActivity())
                    .getLayoutInflater();
            if (pluginInflater != null) {
                contentView = pluginInflater.inflate(contentId, null);
            } else {
                contentView = inflater.inflate(contentId, null);
            }
        }

        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        final Window window = getDialog().getWindow();
        // The host's system UI flags are copied to the dialog and reapplied whenever the dialog
        // window regains focus, so the dialog keeps the activity's look, for example a hidden
        // status bar.
        final int systemUiVisibility =
                getActivity().getWindow().getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus) {
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility);
                }
            }
        });

        WindowManager.LayoutParams params = window.getAttributes();
        if (dimBehind()) {
            params.dimAmount = getDimAmount();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        window.setAttributes(params);

        // Colour 0 is fully transparent, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release is passed to onBackPressed. Returning true consumes it and
                // keeps the dialog open, while false lets the dialog's default handling cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                } else {
                    return false;
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(false);
        // 当有设置 FLAG_NOT_FOCUSABLE 的时候，解决设置弹窗从第一次无法获取焦点
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }

    /**
     * The tag is the class name, so one instance per subclass is tracked: an existing one is
     * removed and the new one shown in the same transaction. The subclass needs an accessible
     * no-argument constructor; any reflection failure is logged and null is returned.
     */
    protected static <T extends BaseFragment> T show(Activity activity, Class<T> clazz, Bundle args) {
        String tag = clazz.getName();
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = fm.findFragmentByTag(tag);

        if (fragment != null) {
            ft.remove(fragment);
        }
        try {
            T page = clazz.getDeclaredConstructor().newInstance();
            if (args != null) {
                page.setArguments(args);
            }
            page.show(ft, tag);
            return page;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the child manager on detach keeps the fragment from carrying the previous
        // attachment's manager into the next one; failures are only logged.
        if (sAppChildFragmentManagerField != null) {
            try {
                sAppChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean onBackPressed() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean dimBehind() {
        return true;
    }

    /**
     * Used only when dimBehind returns true; 0 means no dimming and 1 means fully opaque.
     */
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    public abstract void onViewCreated(View view, Bundle savedInstanceState);
}
