/*
 * Base for fragments whose layout is inflated into a LoadingFramLayout wrapper, which gives
 * subclasses error, empty and loading status views and a findViewById that searches that wrapper.
 * Subclasses supply the layout resource and a viewCreated hook, and onViewCreated calls that hook
 * after the gray-mode step. Gray mode is decided once per instance. getGrayConfig caches whether
 * the fragment is nested, or else whether AppHelper lists its simple class name as a gray page.
 * applyGray passes that choice to the host BaseActivity when the activity reports gray mode on.
 * Requests tagged with the fragment are cancelled when its view is destroyed.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.AppHelper;
import app.net.RequestHelper;
import com.evledex.uis.activities.BaseActivity;
import com.evledex.uis.widget.LoadingFramLayout;

public abstract class BaseFragment extends Fragment {
    /**
     * Values cached in grayChecked; 0 in that field means the check has not run yet.
     */
    protected static final int GRAY_TRUE = 1, GRAY_FALSE = 2, GRAY_NESTED = 3;
    private int grayChecked;

    protected LoadingFramLayout mRootView;

    public abstract int getLayoutRes();

    public abstract void viewCreated(@NonNull View view);

    /**
     * Does nothing unless the host is a BaseActivity in gray mode. A nested fragment returns early
     * and leaves the activity setting to its top-level fragment.
     */
    private void applyGray() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            int gray = getGrayConfig();
            if (gray == GRAY_NESTED) return;// 内嵌，不处理
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity.isGrayMode()) {
                final boolean enable = gray == GRAY_TRUE;
                // The Throwable only attaches the caller's stack trace to the log entry.
                Log.d("applyGray", "applyGray " + enable + "," + this, new Throwable());
                baseActivity.setGrayEnabled(enable);
            }
        }
    }

    /**
     * Computed on the first call and then reused, so the parent check reflects the fragment's
     * position at that moment.
     */
    public int getGrayConfig() {
        if (grayChecked == 0) {
            boolean nested = getParentFragment() != null;// 嵌套子Fragment不处理
            if (nested) {
                grayChecked = GRAY_NESTED;
            } else {
                getContext();
                boolean gray = AppHelper.isGrayPage(getClass().getSimpleName());
                grayChecked = gray ? GRAY_TRUE : GRAY_FALSE;
            }
        }
        return grayChecked;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() == null) {// 顶层Fragment，灰度模式
            applyGray();
        }
        viewCreated(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = new LoadingFramLayout(inflater.getContext());

        inflater.inflate(getLayoutRes(), mRootView);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestHelper.cancel(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A top-level fragment shown again re-applies its own gray setting to the shared activity.
        if (!hidden) {
            applyGray();
        }
    }

    public final <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public void showErrView() {
        mRootView.showError();
    }

    public void showEmptyView() {
        mRootView.showEmpty();
    }

    public void showLoading() {
        mRootView.showLoading();
    }

    /**
     * Removes whichever status view is currently shown, if any. It then writes state 3 directly
     * instead of calling one of the show methods.
     */
    public void endLoading() {
        LoadingFramLayout rootView = this.mRootView;
        View statusView = rootView.currentView;
        if (statusView != null) {
            rootView.removeView(statusView);
        }
        rootView.state = 3;
    }
}
