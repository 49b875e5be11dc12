package com.evledex.uis.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.uis.widget.GrayFrameLayout;
import com.evledex.uis.widget.LoadingFramLayout;

import app.ui.callbacks.MultiActionClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import popup.DownloadPopupHelper;

import app.config.AppHelper;

public abstract class BaseActivity extends AppCompatActivity {
    public LoadingFramLayout loadingLayout;
    public int systemUiFlags;
    public Boolean grayEnabled;

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean destroySplash = savedInstanceState != null && !(this instanceof SplashActivity);
        // 页面被恢复且缺少权限时，重新从启动页进入
        if (destroySplash) {
            final String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean hasPerms = DownloadPopupHelper.hasPermissions(this, perms);
            if (!hasPerms) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        setSecureWindow(isCategoryScreen());
        setContentView(R.layout.ac_base);
        loadingLayout = findViewById(R.id.ab_fl_container);
        View rootView = View.inflate(this, getLayoutId(), null);
        FrameLayout frame = (FrameLayout) findViewById(R.id.ab_fl_container);
        frame.addView(rootView);
        setTransparentStatusBar2(!(this instanceof QsActivity));
        systemUiFlags = getWindow().getDecorView().getSystemUiVisibility();
        findViewById(R.id.ab_iv_back).setOnClickListener(new MultiActionClickListener(1, this));

        initView(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        if ("FrameLayout".equals(name)) {
            int attributeCount = attrs.getAttributeCount();
            for (int i = 0; i < attributeCount; i++) {
                if ("id".equals(attrs.getAttributeName(i))) {
                    int id = Integer.parseInt(attrs.getAttributeValue(i).substring(1));
                    String resName = getResources().getResourceName(id);
                    if ("android:id/content".equals(resName)) {
                        GrayFrameLayout frameLayout = new GrayFrameLayout(context, attrs);
                        frameLayout.setGray(isGrayMode());
                        return frameLayout;
                    }
                }
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestHelper.cancelRequests(this);
    }

    private void setTransparentStatusBar2(boolean lightStatusBar) {
        int miuiVersion = 0;

        /* 设置状态栏字体颜色 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int ui = window.getDecorView().getSystemUiVisibility();
            if (lightStatusBar) {
                window.getDecorView().setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            // 小米MIUI
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method mtd = clz.getDeclaredMethod("getInt", String.class, int.class);
                miuiVersion = ((Integer) mtd.invoke((Object) null, "ro.miui.ui.version.code", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (miuiVersion >= 1) {// 小于1 无法实现
                Window window = getWindow();
                if (window != null) {
                    Class<?> clazz = window.getClass();
                    try {
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkMode = field.getInt(layoutParams);
                        Method m = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                        if (lightStatusBar) {
                            m.invoke(window, darkMode, darkMode);
                        } else {
                            m.invoke(window, 0, darkMode);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
                // 兼容魅族
                try {
                    WindowManager.LayoutParams wlp = getWindow().getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(wlp);
                    if (lightStatusBar) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(wlp, value);
                    getWindow().setAttributes(wlp);
                } catch (Exception ignored) {
                }
            }
        }

    }

    public final void setTransparentStatusBar() {
        findViewById(R.id.ab_fl_title_content).setVisibility(View.GONE);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public boolean isCategoryScreen() {
        return this instanceof CategoryActivity;
    }

    public final void setSecureWindow(boolean isSecure) {
        if (isSecure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public final boolean isGrayMode() {
        if (grayEnabled == null) {
            String classSimpleName = getClass().getSimpleName();
            grayEnabled = AppHelper.isGrayPage(classSimpleName);
        }
        return grayEnabled;
    }

    public final void setTitle2(String title) {
        ((TextView) findViewById(R.id.ab_tv_title)).setText(title);
    }

    public final TextView setActionText(String text, View.OnClickListener clickListener) {
        TextView textView = findViewById(R.id.ab_tv_action);
        textView.setText(text);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    public final void showLoading2() {
        loadingLayout.showError();
    }

    public final void showLoadingError() {
        loadingLayout.showLoading();
    }

    public final void resetLoading() {
        View view = loadingLayout.currentView;
        if (view != null) {
            loadingLayout.removeView(view);
        }
        loadingLayout.state = 3;
    }

    /**
     * 设置页面是否使用灰色模式
     */
    public void setGrayEnabled(boolean enable) {
        View contentView = findViewById(android.R.id.content);
        if (contentView instanceof GrayFrameLayout) {
            ((GrayFrameLayout) contentView).setGray(enable);
        } else {
            ViewParent viewParent = contentView.getParent();
            while (viewParent != null) {
                if (viewParent instanceof GrayFrameLayout) {
                    ((GrayFrameLayout) viewParent).setGray(enable);
                    return;
                }
                viewParent = viewParent.getParent();
            }
        }
    }
}
