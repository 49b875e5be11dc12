package com.evledex.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/**
 * 安装应用的权限：Android 8.0 起需要“安装未知应用”授权。
 * 没有授权时打开系统设置页，回到页面后再把结果告诉 listener。
 */
public class PermissionUtil {

    private final AppCompatActivity activity;
    private RequestInstallAppListener listener;
    private DefaultLifecycleObserver resumeObserver;

    private PermissionUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 安装包的 Uri：Android 7.0 起用 FileProvider（authority 为 包名.apk.provider）
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, context.getPackageName() + ".apk.provider", file);
        }
        return Uri.fromFile(file);
    }

    public void requestInstallApp(RequestInstallAppListener listener) {
        this.listener = listener;
        if (canInstall()) {
            listener.canInstallApp(true);
            return;
        }
        // The answer is given when the user comes back from the settings page.
        removeObserver();
        resumeObserver = new DefaultLifecycleObserver() {
            private boolean paused = !activity.getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.RESUMED);

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                paused = true;
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                if (!paused) {
                    return;
                }
                removeObserver();
                if (PermissionUtil.this.listener != null) {
                    PermissionUtil.this.listener.canInstallApp(canInstall());
                }
            }
        };
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            activity.getLifecycle().addObserver(resumeObserver);
        } catch (Exception e) {
            e.printStackTrace();
            resumeObserver = null;
            listener.canInstallApp(false);
        }
    }

    public void removeListener() {
        listener = null;
        removeObserver();
    }

    private void removeObserver() {
        if (resumeObserver != null) {
            activity.getLifecycle().removeObserver(resumeObserver);
            resumeObserver = null;
        }
    }

    private boolean canInstall() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls();
    }

    public interface RequestInstallAppListener {
        void canInstallApp(boolean canInstall);
    }

    public static class Builder {
        private AppCompatActivity activity;

        public Builder with(AppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        public PermissionUtil build() {
            return new PermissionUtil(activity);
        }
    }
}
