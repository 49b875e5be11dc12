/*
 * Opens as a transparent screen and checks that it was launched with an Intent carrying a data
 * Uri. It logs an error through QMLog when either is missing and finishes in every path.
 */
package com.evledex.qqminisdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil;

/**
 * 当前纯透明设计，直接打开后关闭
 */
public class JumpActivity extends Activity {
    private static final String TAG = "JumpActivity";

    private static final String MINI_APP_SCHEMA = "syg";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both transparency settings are applied before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DisplayUtil.setActivityTransparent(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            QMLog.e(TAG, "Failed to start mini app. intent is null");
            finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            QMLog.e(TAG, "Failed to start mini app. uri is null");
            finish();
            return;
        }

        // A present Uri is not acted on here; the activity closes just as in the error paths.
        finish();
    }

}
