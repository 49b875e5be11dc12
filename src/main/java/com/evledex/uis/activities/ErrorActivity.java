/*
 * Crash screen with two buttons. Both read error.log from the app's log directory, save it locally
 * through FileUtil.saveErrorLog, and then close the screen with no transition animation. The
 * confirm button also sends the log to the crash-report endpoint, together with the OS release,
 * the app version name and the device model, with ErrorObserver handling the reply. When
 * Logger2.debugEnabled is set, the confirm button is hidden, so only the local save is offered.
 */
package com.evledex.uis.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.net.RequestParams;

import app.ui.callbacks.ErrorObserver;
import com.evledex.util.FileUtil;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Description: 程序崩溃页面
 */

public class ErrorActivity extends FragmentActivity {
    public TextView confirmButton;

    /**
     * Returns the whole file decoded as UTF-8, or null when the file does not exist or cannot be
     * opened.
     */
    public static String readCrashLog() {
        File file = new File(FileUtil.getLogDir(SygApp.instance), "error.log");
        String log = null;
        if (file.exists()) {
            try {
                InputStream is = new FileInputStream(file);
                log = FileUtil.readTextStream(is, "utf-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return log;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_error);
        TextView cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String crashLog = ErrorActivity.readCrashLog();
                //保存到本地

                FileUtil.saveErrorLog(ErrorActivity.this.getApplicationContext(), crashLog);
                ErrorActivity.this.finish();
                // Passing 0 for both animations closes the screen with no exit transition.
                ErrorActivity.this.overridePendingTransition(0, 0);
            }
        });
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String crashLog = ErrorActivity.readCrashLog();
                FileUtil.saveErrorLog(ErrorActivity.this.getApplicationContext(), crashLog);
                // upload the crash log to the server
                RequestHelper.send(ApiClient.getServiceB()
                                            .reportCrash(Build.VERSION.RELEASE,
                                                    RequestParams.getVersionName(), Build.MODEL,
                                                    crashLog),
                        new ErrorObserver(ErrorActivity.this));
                ErrorActivity.this.finish();
                ErrorActivity.this.overridePendingTransition(0, 0);
            }
        });


        TextView mTxt = findViewById(com.appsflyer.R.id.text);
        mTxt.setText(R.string.crash_activity_message);

        // With debug logging on, the upload path is removed and only the local save remains.
        if (Logger2.debugEnabled) {
            confirmButton.setVisibility(View.GONE);
        }
    }
}
