/*
 * Sets a new password for the account identified by a phone number and a verification code passed
 * in as intent extras. initView stores both values and binds clear buttons to the password and
 * repeat fields. Confirm taps go to DispatchingClickListener with code 2, which handles the rest.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ui.callbacks.DispatchingClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;

public class ModifyPwdActivity extends BaseActivity {

    public EditText pwdInput;
    public EditText pwdAgainInput;

    public String phone;
    public String verifyCode;


    @Override public final int getLayoutId() { return R.layout.ac_modify_pwd; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2("修改密码");

        Intent intent = getIntent();
        // Either extra is null when the launcher leaves it out.
        phone = intent.getStringExtra("EX_PHONE");
        verifyCode = intent.getStringExtra("EX_CODE");

        pwdInput = findViewById(R.id.amp_et_pwd);
        pwdAgainInput = findViewById(R.id.amp_et_pwd_again);
        UiUtils.bindClearButton(pwdInput, (ImageView) findViewById(R.id.amp_iv_clear_pwd));
        UiUtils.bindClearButton(pwdAgainInput, (ImageView) findViewById(R.id.amp_iv_clear_pwd_again));

        View view = findViewById(R.id.amp_tv_confirm);
        view.setOnClickListener(new DispatchingClickListener(2, this));
    }
}
