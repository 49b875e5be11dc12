/*
 * Collects an ID number and a real name for real-name verification. initView binds clear buttons
 * to both fields and routes the submit button through DispatchingClickListener with code 1. It
 * adds a skip action only when asked, and reads an error code extra to adjust the tips text.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.callbacks.DispatchingClickListener;
import app.ui.callbacks.NavigationClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;

public class IDCardActivity extends BaseActivity {

    public EditText idNumberInput;
    public EditText realNameInput;

    public boolean noErrorCode;

    @Override public final int getLayoutId() { return R.layout.ac_id_auth; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.real_name_auth));

        idNumberInput = findViewById(R.id.aia_et_id);
        realNameInput = findViewById(R.id.aia_et_name);
        UiUtils.bindClearButton(idNumberInput, (ImageView) findViewById(R.id.aia_iv_et_id_clear));
        UiUtils.bindClearButton(realNameInput, (ImageView) findViewById(R.id.aia_iv_et_name_clear));

        findViewById(R.id.aia_tv_submit).setOnClickListener(new DispatchingClickListener(1, this));

        // The skip action ("跳过") is offered only when the launcher passes EXT_SKIP as true.
        if (getIntent().getBooleanExtra("EXT_SKIP", false)) {
            setActionText("跳过", new NavigationClickListener(4, this));
        }

        int errCode = getIntent().getIntExtra("EXT_ERR_CODE", IDCardActivity.defaultValue);
        // Error code 3056 swaps in a dedicated error tip, and any other code keeps the layout's
        // default text.
        if (errCode == 3056) {
            ((TextView) findViewById(R.id.aia_tv_tips)).setText(R.string.id_auth_tips_err);
        }
        // True when EXT_ERR_CODE was absent or 0, since defaultValue is the fallback for a missing
        // extra.
        noErrorCode = errCode == IDCardActivity.defaultValue;
    }

    public static final int defaultValue = 0;
}
