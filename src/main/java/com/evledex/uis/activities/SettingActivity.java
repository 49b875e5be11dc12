/*
 * Builds the settings screen: it binds the two switches and the text rows, attaches click
 * listeners to the clear-cache, about, permission and logout rows, and fills in the current
 * values. The cache size is measured on the shared thread pool and then posted back to its view.
 * Each switch shows a stored boolean preference and passes later toggles to its own listener.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.dorrevik.syg.R;
import com.evledex.download.DownloadManager;
import com.evledex.util.FileUtil;

import app.ui.callbacks.AutoDeleteCheckListener;
import app.ui.callbacks.AutoInstallCheckListener;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.ContextMenuRouteListener;
import app.ui.callbacks.DispatchingClickListener;
import app.ui.callbacks.ToolClickListener;

import app.util.PreferenceUtil;
import app.util.ThreadPoolUtil;
import app.util.UiUtils;

import app.account.AccountManager;

public class SettingActivity extends BaseActivity {

    public static final int defaultCode = 0;
    public SwitchCompat autoInstallSwitch;
    public SwitchCompat autoDeleteSwitch;
    public TextView installPathView;
    public TextView cacheView;
    public TextView logoutView;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_setting;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.setting));
        autoInstallSwitch = findViewById(R.id.as_sc_auto_install);
        autoDeleteSwitch =findViewById(R.id.as_sc_auto_delete);
        installPathView = findViewById(R.id.as_tv_install_path);
        cacheView = findViewById(R.id.as_tv_cache);
        logoutView = findViewById(R.id.as_tv_logout);
        findViewById(R.id.as_ll_clear_cache).setOnClickListener(new ContextMenuRouteListener(this, 5));
        //关于我们
        findViewById(R.id.as_ll_about_us).setOnClickListener(new ToolClickListener(3, this));
        findViewById(R.id.as_ll_permission).setOnClickListener(new ActionClickListener(4, this));
        logoutView.setOnClickListener(new DispatchingClickListener(3, this));
        // Submitting to the pool can throw; the catch only logs it, and the cache row is then left
        // without a size.
        try {
            // 在后台计算缓存大小并显示
            ThreadPoolUtil.pool.submit(() -> {
                // The size of Glide's disk cache, the cache that ClearCacheDialog clears.
                String size = FileUtil.getFormatSize(FileUtil.getFolderSize(Glide.getPhotoCacheDir(this)));
                // The size is computed on a pool thread, so the text is set through post, which
                // runs it on the view's UI thread.
                cacheView.post(() -> cacheView.setText(size));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logout is offered only while an account is logged in; otherwise the row is hidden.
        if (!AccountManager.loggedIn) {
            UiUtils.hideView(logoutView);
        }
        // Both options default to on when the preference has never been written.
        boolean isAutoInstall = PreferenceUtil.getInstance().getBoolean("auto_install", true);
        boolean isAutoDelete = PreferenceUtil.getInstance().getBoolean("auto_delete_package_after_install", true);
        // The stored state is applied before the listener is attached, so setting it here does not
        // fire the listener.
        autoInstallSwitch.setChecked(isAutoInstall);
        autoInstallSwitch.setOnCheckedChangeListener(new AutoInstallCheckListener());
        autoDeleteSwitch.setChecked(isAutoDelete);
        autoDeleteSwitch.setOnCheckedChangeListener(new AutoDeleteCheckListener());
        // Shows the directory the download manager currently uses.
        installPathView.setText(DownloadManager.get().getDownloadDir());
    }

}
