/*
 * Shows a phone-number form whose behaviour is chosen by the EXT_BIND_TYPE extra: modes 0 and 2
 * let the user type a number, while 1 and 3 show the number passed in EXT_UNBIND_PHONE_NUM masked
 * and locked. sendCode checks the number, picks a scene code from the same mode and asks
 * RequestHelper for an SMS code, passing the current gtInfo along. The reply decides among a
 * countdown on the get-code button, a dialog, a verification dialog or a toast. onDestroy clears
 * the countdown's counting flag.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.SendSmsTo;

import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.ContextMenuRouteListener;
import callbacks.GeetestCallback;

import app.util.CountdownTimer;
import com.evledex.util.GtUtil;
import app.util.RealNameUtil;
import app.util.DialogUtil;
import app.util.UiUtils;

public class BindPhoneActivity extends BaseActivity{

    public static final int DEFAULT_VALUE =0 ;
    /**
     * Mode read once in initView from EXT_BIND_TYPE, defaulting to 0; both initView and sendCode
     * switch on it, so the two switches must stay in step.
     */
    public int bindType;
    public TextView getCodeView;
    public CountdownTimer countDownTimer;
    public GtInfoTO gtInfo;
    public EditText phoneEditText;
    public EditText codeEditText;
    public TextView bindView;
    /**
     * Read in every handled mode, but sendCode only uses it as the target number in modes 1 and 3.
     */
    public String unbindPhone;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_bind_phone;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        bindType =getIntent().getIntExtra("EXT_BIND_TYPE",DEFAULT_VALUE);
        phoneEditText =findViewById(R.id.abp_et_phone);
        codeEditText =findViewById(R.id.abp_et_code);
        getCodeView =findViewById(R.id.abp_tv_get_code);
        bindView =findViewById(R.id.abp_tv_bind);
        TextView tips = findViewById(R.id.abp_tv_tips);
        UiUtils.bindClearButton(codeEditText, findViewById(R.id.abp_iv_et_code_clear));
        getCodeView.setOnClickListener(new ActivityClickListener(1,this));
        bindView.setOnClickListener(new ContextMenuRouteListener(this,2));
        // A mode outside 0 to 3 matches no case here, so it keeps the layout's default title and
        // texts.
        switch (bindType){
            case 2:
            case DEFAULT_VALUE :
                // Only the editable modes get a clear button for the phone field; in modes 1 and 3
                // the field is disabled.
                UiUtils.bindClearButton(phoneEditText, findViewById(R.id.abp_iv_et_phone_clear));
                setTitle2(getString(R.string.bind_phone));
                unbindPhone =getIntent().getStringExtra("EXT_UNBIND_PHONE_NUM");
                break;
            case 1:
                setTitle2(getString(R.string.unbind_phone));
                tips.setText(getString(R.string.unbind_tips));
                bindView.setText(getString(R.string.rebind_phone));
                unbindPhone =getIntent().getStringExtra("EXT_UNBIND_PHONE_NUM");
                // The masked form goes only to the screen; sendCode sends the unmasked
                // unbindPhone, so the masked text never reaches the request.
                phoneEditText.setText(CommonUtil2.maskPhone(unbindPhone));
                phoneEditText.setEnabled(false);
                break;
            case 3:
                setTitle2(getString(R.string.modify_pwd));
                tips.setText("");
                unbindPhone =getIntent().getStringExtra("EXT_UNBIND_PHONE_NUM");
                phoneEditText.setText(CommonUtil2.maskPhone(unbindPhone));
                phoneEditText.setEnabled(false);
                bindView.setText(getString(R.string.confirm));
                break;

        }
    }

    public final void sendCode(){
        String phone;
        // Because default comes before case 0, every mode other than 1 and 3 (2, or an unknown
        // value) falls through to reading the edit text.
        switch (bindType){
            default:
            case DEFAULT_VALUE:
                phone =phoneEditText.getText().toString().trim();
                break;
            case 1:
            case 3:
                phone =unbindPhone;
                break;
        }
        // An empty or non-matching number stops here with a toast and sends nothing; in modes 1
        // and 3 a missing extra gives a null unbindPhone, which fails this check.
        if(TextUtils.isEmpty(phone)||!CommonUtil2.matchesPattern(phone)){
            UiUtils.showToast(getString(R.string.plz_input_phone));
            return;
        }
        // SMS scene code sent along with the request
        String type;
        // Mapping as coded: mode 0 sends "10002", mode 3 sends "10004", and modes 1, 2 and any
        // other value send "10001".
        switch (bindType){
            case 0:
                type= "10002";
                break;
            case 3:
                type= "10004";
                break;
            default:
                type= "10001";
                break;
        }
        RequestHelper.requestSmsCode(phone, type, gtInfo,new ApiObserver(this){

            @Override
            public final void onError(Throwable throwable) {
                UiUtils.showError(getString(R.string.dcn_send_code_failed),throwable);
            }

            @Override
            public final void onNext(Object data) {
                SendSmsTo sendSmsTo = (SendSmsTo) data;
                // Only code 200 starts a new CountdownTimer on the get-code button; each success
                // replaces the countDownTimer reference that onDestroy later clears.
                if (sendSmsTo.getCode() == 200) {
                    UiUtils.showToast(getString(R.string.dcn_send_code_success));
                    countDownTimer = new CountdownTimer(BindPhoneActivity.this, getCodeView);
                    countDownTimer.tick();
                }else if (RealNameUtil.isRealNameErrorCode(sendSmsTo.getCode())) {
                    if (sendSmsTo.getCode() == 4106) {
                        DialogUtil.showForbidDialog(BindPhoneActivity.this, sendSmsTo.fakeUserTo(sendSmsTo.getMsg()));
                    } else {
                        DialogUtil.showMessageDialog(BindPhoneActivity.this, sendSmsTo.getMsg());
                    }
                } else {
                    // Code 4000002 carries a GtInfoTO in its data, from which a GtUtil dialog is
                    // built with a GeetestCallback bound to this activity; any other code only
                    // toasts its message.
                    if (sendSmsTo.getCode() == 4000002) {
                        GtInfoTO gt = sendSmsTo.getData();
                        new GtUtil(gt.getGt(), gt.getGtChallenge(), gt.getGtSuccess() == 1)
                                .showGtDialog(BindPhoneActivity.this, new GeetestCallback(BindPhoneActivity.this));
                    }else {
                        UiUtils.showToast(sendSmsTo.getMsg());
                    }
                }

            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null until a send has succeeded, so the check keeps onDestroy working when no code was
        // ever sent.
        if (countDownTimer != null) {
            countDownTimer.counting = false;
        }
    }
}
