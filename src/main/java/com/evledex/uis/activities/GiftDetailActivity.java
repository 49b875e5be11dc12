/*
 * Loads the detail of one gift: initView reads the gift id and app id from intent extras, sets the
 * title and calls showLoadingError. It then passes the request for that gift id to a
 * GiftDetailObserver, which is given this activity.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.CommonUtil2;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.ui.callbacks.GiftDetailObserver;

import com.dorrevik.syg.R;
import com.evledex.tos.GtInfoTO;

public class GiftDetailActivity extends BaseActivity {

    public String giftId;
    public int appId;
    public GtInfoTO giftInfo;

    public TextView messageView;

    @Override public final int getLayoutId() { return R.layout.ac_gift_detail; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.gift_detail));

        // The app id arrives as a string extra and is turned into an int by parseIntOrZero.
        appId = CommonUtil2.parseIntOrZero(getIntent().getStringExtra("EXT_MID"));
        giftId = getIntent().getStringExtra("EXT_GIFT_ID");

        showLoadingError();
        // 加载后台数据
        String gifId = giftId;
        GiftDetailObserver giftListener = new GiftDetailObserver(this, this);
        RequestHelper.request(ApiClient.getServiceB().getGiftDetail(gifId), giftListener);
    }

    public static final int defaultValue = 0;
}
