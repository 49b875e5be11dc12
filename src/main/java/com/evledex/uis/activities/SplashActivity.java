/*
 * Runs the launch screen. It can first gray out the whole window, then either finishes at once or
 * starts a privacy-version request that races a three-second timeout. Whichever wins leads to
 * checkPrivacy or checkPermissions, and both paths end in loadInitData. goToMain then opens the
 * first-start guide or the main screen, posting a sticky event when a splash ad was clicked. One
 * main-thread handler carries the timeout and the delayed jump, and goToMain and onDestroy clear
 * it.
 */
package com.evledex.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import app.config.AppHelper;

import app.event.ActivityIntent;

import app.dialog.PermissionDialog;
import app.dialog.PrivacyUpdateDialog;

import app.sync.TrackerRegistry;

import app.ui.callbacks.ActivityRunnable;
import app.ui.callbacks.DispatchClickListener;
import app.ui.callbacks.SplashDialogListener;
import app.ui.callbacks.SplashOaidCallback;
import app.ui.callbacks.SplashPrivacyDialogListener;

import app.util.AppUtil;
import app.util.DeepLinkHandler;
import app.util.Navigator;
import app.util.PreferenceUtil;
import app.util.ThreadPoolUtil;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SplashAdTO;

import device.identity.DeviceIdentifier;

import app.log.Logger2;

import org.greenrobot.eventbus.EventBus;

import popup.DownloadPopupHelper;

/**
 * description: 启动页
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    public TextView jumpView;
    public ImageView splashImage, logoImage;

    /**
     * Stored APK digest, read after an app version change; when it is empty, a pool task is
     * started.
     */
    public String apkMd5;
    // 是否被点击
    public boolean adClicked;
    // 是否超出提供的期限
    public volatile boolean timeoutReached;
    // 显示时间
    public long splashDurationMs = 3000;
    public String extraText;
    /**
     * Main-looper handler shared by the privacy timeout and the delayed jump. goToMain and
     * onDestroy both clear all of its messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gate for scheduleJump: while it is false, an ad click schedules nothing.
     */
    public boolean initDone;
    /**
     * Set when the privacy request starts; scheduleJump measures the elapsed display time from
     * here.
     */
    public long startTime;
    /**
     * True for a deep-link launch; goToMain then skips the guide and any ad target.
     */
    public boolean launchedFromLink;
    /**
     * Timeout task from requestPrivacyUpdate, kept so that a response or an error can cancel it.
     */
    public Runnable delayRunnable;
    public static final int mainActive = 0;

    /**
     * The privacy request's observer; the privacy dialog's buttons call proceed on it.
     */
    public abstract class PrivacyCheckObserver extends ApiObserver<ResponseTO<PrivacyUpdateTO>> {
        public final SplashActivity activity = SplashActivity.this;

        public PrivacyCheckObserver() {
            super(SplashActivity.this);
        }

        /**
         * The subclass in requestPrivacyUpdate routes true to the local fallback in checkPrivacy
         * and false straight to checkPermissions.
         */
        public abstract void proceed(boolean privacyRequestFailed);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        try {
            // When the stored gray-mode flag is set, the decor view gets a hardware layer whose
            // paint has a zero-saturation filter, so the whole window draws in grayscale. A
            // failure is only logged, and the screen then shows in colour.
            boolean isSpecialModel = PreferenceUtil.getInstance().getBoolean("key_show_gray_mode", false);
            if (isSpecialModel) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTransparentStatusBar();
        splashImage = findViewById(R.id.img_splash);
        splashImage.setOnClickListener(this);
        jumpView = findViewById(R.id.as_tv_jump);
        logoImage = findViewById(R.id.as_iv_logo);

        jumpView.setOnClickListener(this);
        // A deep-link launch while MainActivity is already active only finishes here and does not
        // start the main screen again. Otherwise it takes the same version and privacy steps as a
        // normal start, with launchedFromLink set.
        if (DeepLinkHandler.handleDeepLink(getIntent())) {
            launchedFromLink = true;
            if (MainActivity.isActive) {
                finish();
                return;
            } else {
                if (AppHelper.checkVersionChanged()) {
                    apkMd5 = PreferenceUtil.getInstance().getString("KEY_APK_MD5", "");
                    if (TextUtils.isEmpty(apkMd5)) {
                        ThreadPoolUtil.pool.execute(new ActivityRunnable(this, 1));
                    }
                }
                requestPrivacyUpdate();
            }
            return;
        }
        // A normal launch while MainActivity is active skips the splash flow and goes straight to
        // the main screen.
        if (MainActivity.isActive) {
            Navigator.launchMain(this);
            finish();
        } else {
            if (AppHelper.checkVersionChanged()) {
                apkMd5 = PreferenceUtil.getInstance().getString("KEY_APK_MD5", "");
                if (TextUtils.isEmpty(apkMd5)) {
                    ThreadPoolUtil.pool.execute(new ActivityRunnable(this, 1));
                }
            }
            requestPrivacyUpdate();
        }
    }

    /**
     * Local fallback for the privacy step. If both stored versions are 0, nothing was ever
     * accepted, so the dialog is shown with built-in URLs, versions and texts. Any non-zero stored
     * version moves on to permissions. This runs after a timeout and whenever the server answer
     * cannot be used.
     */
    public static void checkPrivacy(SplashActivity activity) {
        long localPrivacyVersion = PreferenceUtil.getInstance().getLong("key_privacy_version", 0);
        long localAgreementVersion = PreferenceUtil.getInstance().getLong("key_agreement_version", 0);
        if (localPrivacyVersion == 0 && localAgreementVersion == 0) {
            PrivacyUpdateTO.PrivacyChangedTO privacyTO = new PrivacyUpdateTO.PrivacyChangedTO();
            privacyTO.setAgreementUrl("https://app.example/about/userAgmt");
            privacyTO.setPrivacyPolicyUrl("https://app.example/about/privacy");
            privacyTO.setAgreementVersion(2021110901L);
            privacyTO.setPrivacyPolicyVersion(2021102901L);
            privacyTO.setDefaultTitle(activity.getString(R.string.user_default_aggrement_privacy_title));
            privacyTO.setDefaultTip(activity.getString(R.string.user_default_aggrement_privacy_tip));
            PrivacyUpdateDialog.showPrivacyDialog(activity, privacyTO, true, new SplashDialogListener(activity));
        } else {
            activity.checkPermissions();
        }
    }

    public final void checkPermissions() {
        // hasPermissions checks all three permissions together. The array becomes null only when
        // every one is granted; if any is missing, the full list goes to the dialog, not just the
        // missing ones.
        String permissions[] = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        permissions = DownloadPopupHelper.hasPermissions(this, permissions) ? null : permissions;
        if (null == permissions) {
            //已有全部权限
            String[] permission = {Manifest.permission.READ_PHONE_STATE};
            int[] grantResult = {PackageManager.PERMISSION_GRANTED};
            TrackerRegistry.Holder.INSTANCE.onRequestPermissionsResult(
                    1024, permission, grantResult);
            loadInitData();
        } else {
            //没有全部权限或者权限不足
            //第一次拉起权限框
            if (PreferenceUtil.getInstance().getBoolean("has_checked_permission", false)) {
                loadInitData();
            } else {
                PermissionDialog permissionDialog = new PermissionDialog(this, new DispatchClickListener(4, this, permissions));
                permissionDialog.show();
            }
        }
    }

    /**
     * Only one of the timeout and the observer should drive the flow. A response or an error
     * removes the pending timeout. Once the timeout has fired, timeoutReached makes proceed and
     * the version logic stop early.
     */
    public final void requestPrivacyUpdate() {
        //请求最大等待时间3秒钟
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                //超过3秒请求结果未收到
                timeoutReached = true;
                //跳过本次
                checkPrivacy(SplashActivity.this);
            }
        };
        // The timeout is posted before the request is subscribed, so even an immediate response
        // finds it queued and can remove it.
        handler.postDelayed(delayRunnable, 3000);
        startTime = System.currentTimeMillis();
        PrivacyCheckObserver apiObserver = new PrivacyCheckObserver() {
            @Override
            public void onNext(@NonNull ResponseTO<PrivacyUpdateTO> privacyTOResponseTO) {
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
                // Any unusable answer (null, unsuccessful, no data or no privacy block) calls
                // proceed(true), which falls back to checkPrivacy.
                if (privacyTOResponseTO == null || !privacyTOResponseTO.success()) {
                    proceed(true);
                    return;
                }
                PrivacyUpdateTO data = privacyTOResponseTO.getData();
                if (data == null) {
                    proceed(true);
                    return;
                }
                PrivacyUpdateTO.PrivacyChangedTO privacy = data.getPrivacy();
                if (privacy == null) {
                    proceed(true);
                    return;
                }

                long remotePrivacyVersion = privacy.getPrivacyPolicyVersion();
                long remoteAgreementVersion = privacy.getAgreementVersion();
                // After a timeout the flow has already gone through checkPrivacy. The local
                // versions then stay at 0, and only the policy URLs are saved before returning.
                boolean timedOut = timeoutReached;
                long localPrivacyVersion = 0;
                long localAgreementVersion = 0;
                if (!timedOut) {
                    localPrivacyVersion = PreferenceUtil.getInstance().getLong("key_privacy_version", 0);
                    localAgreementVersion = PreferenceUtil.getInstance().getLong("key_agreement_version", 0);
                }
                PreferenceUtil.getInstance().putString2("key_privacy_url", privacy.getPrivacyPolicyUrl());
                PreferenceUtil.getInstance().putString2("key_agreement_url", privacy.getAgreementUrl());
                if (timedOut) {
                    return;
                }
                boolean firstTime = false;
                // Both local versions at 0 marks a first-time user, for whom the default title and
                // tip are required.
                if (localPrivacyVersion == 0 && localAgreementVersion == 0) {
                    firstTime = true;
                }

                boolean versionChanged = false;
                // Either remote version being newer counts as a change. Example: local 5 and 7
                // with remote 6 and 7 is a change because 6 > 5; equal or older remote versions
                // are not.
                if (remotePrivacyVersion > localPrivacyVersion || remoteAgreementVersion > localAgreementVersion) {
                    versionChanged = true;
                }

                boolean defaultTipValid = false;
                if (firstTime) {
                    // A first-time user whose answer lacks the default title or tip falls back to
                    // proceed(true), so checkPrivacy shows the built-in dialog instead.
                    if (TextUtils.isEmpty(privacy.getDefaultTitle()) || TextUtils.isEmpty(privacy.getDefaultTip())) {
                        proceed(true);
                        return;
                    }
                    defaultTipValid = true;
                }
                boolean changeTipValid = false;
                // A returning user needs both the change title and the change tip; if either is
                // empty, a newer version is passed over silently through proceed(false).
                if (!firstTime && !TextUtils.isEmpty(privacy.getChangeTip()) && !TextUtils.isEmpty(privacy.getChangeTitle())) {
                    changeTipValid = true;
                }
                boolean showDialog = false;
                // The dialog opens only for a newer version with usable texts, and its listener
                // receives both remote versions. Otherwise permissions are checked directly.
                if (versionChanged && (defaultTipValid || changeTipValid)) {
                    showDialog = true;
                }
                if (showDialog) {
                    PrivacyUpdateDialog.showPrivacyDialog(SplashActivity.this, privacy, firstTime, new SplashPrivacyDialogListener(this, remotePrivacyVersion, remoteAgreementVersion));
                } else {
                    proceed(false);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (delayRunnable != null) {
                    handler.removeCallbacks(delayRunnable);
                }
                proceed(true);
            }

            public final void proceed(boolean privacyRequestFailed) {
                // A result that arrives after the timeout does nothing more, because the flow has
                // already moved on.
                if (timeoutReached) {
                    return;
                }
                if (privacyRequestFailed) {
                    checkPrivacy(SplashActivity.this);
                } else {
                    checkPermissions();
                }
            }
        };
        RequestHelper.subscribe(ApiClient.getInstance().routerHome.getPrivacyInfo(1, 0), apiObserver);
    }

    /**
     * Nothing is scheduled until initDone is set. The remaining time is splashDurationMs minus the
     * time since startTime, clamped at 0. Example: with 3000 ms and 1200 ms elapsed, goToMain is
     * posted after 1800 ms; with 3500 ms elapsed it is posted at once. An ad click also forces 0.
     */
    public final void scheduleJump() {
        if (!initDone) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long remainTime = splashDurationMs - (currentTime - startTime);
        if (remainTime < 0) {
            remainTime = 0;
        }
        if (adClicked) {
            remainTime = 0;//点击广告后不需要延时
        }
        Logger2.info("splash", "delay time = " + remainTime);
        handler.postDelayed(this::goToMain, remainTime);
    }

    /**
     * Final start-up step after privacy and permissions. It registers the app listeners, starts
     * the tracker and asks for the device OAID with a callback that holds this activity. An
     * exception from the OAID call is only logged.
     */
    public final void loadInitData() {
        Logger2.info("splash", "invoked start loadInitData");
        SygApp.instance.setupListeners();
        TrackerRegistry.Holder.INSTANCE.start();
        try {
            DeviceIdentifier.getOaid(SygApp.instance.getApplicationContext(),
                    new SplashOaidCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void goToMain() {
        Logger2.info("syg SplashActivity", "toMain start");
        // Both the skip button and a delayed post can reach this point; once finish has run, any
        // later call returns here.
        if (isFinishing()) {
            Logger2.info("syg SplashActivity", "toMain isFinishing return");
            return;
        }
        // Clears every pending post, including the privacy timeout and other queued jumps, so none
        // of them runs after navigation.
        handler.removeCallbacksAndMessages(null);
        // The guide flag defaults to true and is cleared as soon as it is read as true.
        boolean firststart = PreferenceUtil.getInstance().getBoolean("USER_GUILD", true);
        if (firststart) {
            PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        }
        // A deep-link launch never shows the guide and never opens an ad target.
        if (launchedFromLink) {
            firststart = false;
            adClicked = false;
        }
        if (firststart) {
            AppUtil.startActivitySafely(this, new Intent(this, GuildActivity.class));
            finish();
            return;
        }
        if (adClicked) {
            // The ad target comes from the cached SplashAdTO. A null type is matched as empty and
            // falls through to default, so nothing is posted. CHANNEL opens GameDetailActivity
            // with the app id cast to int; LINK opens WebActivity with the link and an empty
            // title.
            SplashAdTO splashTO = PreferenceUtil.getInstance().getObject(SplashAdTO.class);
            ActivityIntent activityIntent = null;
            if (splashTO != null) {
                String type = splashTO.getType();
                Bundle bundle;
                switch (type == null ? "" : type) {
                    case "CHANNEL": //频道,默认为游戏详情
                        int appId = (int) splashTO.getAppId();
                        bundle = new Bundle();
                        bundle.putInt("appId", appId);
                        activityIntent = new ActivityIntent(bundle, GameDetailActivity.class);
                        break;
                    case "LINK": //网页
                        String ext = splashTO.getLink();
                        bundle = new Bundle();
                        bundle.putString("EXT_URL", ext);
                        bundle.putString("EXT_TITLE", "");
                        activityIntent = new ActivityIntent(bundle, WebActivity.class);
                        break;
                    default:
                        break;
                }
                if (activityIntent != null) {
                    // Posted sticky, so a subscriber that registers after the main screen starts
                    // still receives it.
                    EventBus.getDefault().postSticky(activityIntent);
                }
            }
        }
        Navigator.launchMain(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The skip text jumps at once. Tapping the splash image marks the ad as clicked and asks
        // scheduleJump for an immediate jump, which still waits on initDone.
        switch (view.getId()) {
            case R.id.as_tv_jump:
                goToMain();
                break;
            case R.id.img_splash:
                adClicked = true;
                scheduleJump();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the timeout and any delayed goToMain, so neither runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest one.
        setIntent(intent);
    }

}
