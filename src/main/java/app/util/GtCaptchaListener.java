/*
 * Receives the events of a Geetest captcha flow and routes the results to a
 * GeetestLauncher.GeetestCallback. m writes a config JSON built from success, challenge and gt
 * onto request. It then resets the core held by initializer.gtManager: it drops the old tracker
 * and sensor, keeps what they recorded, builds a fresh presenter and view, and starts a new linked
 * chain. p parses the dialog result into callback.onSuccess; empty or malformed results, and q, go
 * to callback.onClose. n forwards an int code to callback.onError, on the UI thread when the
 * launcher has an activity.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GtCaptchaListener extends i8.c_2 {

    public final GeetestLauncher.GeetestInitializer initializer;
    public final GeetestLauncher.GeetestCallback callback;
    public final boolean success;
    public final String challenge;
    public final String gt;
    public final g1.a_2 request;

    public GtCaptchaListener(GeetestLauncher.GeetestInitializer geetestInitializer,
                             GeetestLauncher.GeetestCallback callback,
                             boolean success, String challenge, String gt,
                             g1.a_2 request
    ) {
        this.initializer = geetestInitializer;
        this.callback = callback;
        this.success = success;
        this.challenge = challenge;
        this.gt = gt;
        this.request = request;
    }

    @Override
    public final void m() {
        Log.e("GtUtil", "onButtonClick api1?");
        JSONObject configJson = new JSONObject();

        try {
            // The success flag goes out as 1 or 0, and new_captcha as the string "true".
            configJson.put("success", success ? 1 : 0);
            configJson.put("challenge", challenge);
            configJson.put("gt", gt);
            configJson.put("new_captcha", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request gets this config before the chain below starts.
        request.f = configJson;

        // reset the captcha core and run the request chain again
        g1.d_2 utils = initializer.gtManager.a;
        g1.e core = utils.c;
        core.j = "api.geetest.com";
        Context context = core.a;
        // When a tracker exists, it is unregistered from the Application, its records are saved as
        // text in core.f, and it is cleared and dropped. A rerun therefore starts without it but
        // keeps its earlier records.
        if (core.e != null) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(core.e);
            ArrayList records = core.e.b;
            String recordText;
            if (records.toString() == null) {
                recordText = null;
            } else {
                recordText = records.toString();
            }
            core.f = recordText;
            g1.r_2 tracker = core.e;
            tracker.b.clear();
            tracker.e = false;
            ArrayList trackerList = tracker.a;
            if (trackerList != null) {
                trackerList.clear();
            }
            core.e = null;
        }
        // Likewise, the sensor's b() result is kept in core.h before it is stopped with a() and
        // dropped.
        g1.s_2 sensor = core.g;
        if (sensor != null) {
            core.h = sensor.b();
            core.g.a();
            core.g = null;
        }
        // A fresh presenter replaces the old one and copies the core's settings. The bean carries
        // the saved records, the sensor value, three fields of core.b and the host set above.
        g1.j0_2 presenter = new g1.j0_2();
        core.c = presenter;
        presenter.h = core.i;
        presenter.c = context;
        presenter.d = core.b;
        presenter.i = core.l;
        presenter.j = new f0.f();
        i1.b_2 bean = new i1.b_2();
        bean.p = core.f;
        bean.q = core.h;
        bean.r = null;
        bean.t = null;
        bean.d = false;
        g1.a_2 config = core.b;
        bean.a = config.c;
        bean.e = config.a;
        bean.f = config.b;
        bean.s = core.j;
        core.c.f = bean;
        // Six objects are linked through a_5 in this fixed order; the chain is entered at first
        // with the presenter, once the view is attached.
        g1.m_2 first = new g1.j_2();
        g1.m_2 second = new g1.o_2();
        g1.m_2 third = new g1.n_2();
        g1.m_2 fourth = new g1.k_2();
        g1.m_2 fifth = new g1.p_2();
        g1.l_2 last = new g1.l_2();
        first.a_5 = second;
        second.a_5 = third;
        third.a_5 = fourth;
        fourth.a_5 = fifth;
        fifth.a_5 = last;
        // When core.l is 1, an existing view is reused; any other value builds a new one on every
        // rerun.
        if (core.l == 1) {
            if (core.d == null) {
                core.d = new g1.i(context, core.b);
            }
        } else {
            core.d = new g1.i(context, core.b);
        }
        g1.i view = core.d;
        view.j = core.l;
        view.i = core.i;
        view.k = core.k;
        g1.h0_2 corePresenter = core.c;
        corePresenter.e = view;
        first.c(corePresenter);
    }

    @Override
    public final void s() {
        Log.e("GtUtil", "GT3BaseListener-->onSuccess-->");
    }

    /**
     * Closes the loading dialog, calls gtManager.a(), and reports a fixed failure text through
     * onClose.
     */
    @Override
    public final void q(g1.b_2 captchaError) {
        Log.e("GtUtil", "GT3BaseListener-->onFailed-->" + captchaError.toString());
        DialogUtil.dismissLoadingDialog();
        initializer.gtManager.a();
        callback.onClose("获取验证码失败！");
    }

    @Override
    public final void r(String s) {
        Log.e("GtUtil", "GT3BaseListener-->onStatistics-->" + s);
    }

    /**
     * A result missing any of the three keys makes getString throw, which reports "json error".
     * gtManager.a() runs after every branch.
     */
    @Override
    public final void p(String s) {
        Log.e("GtUtil", "GT3BaseListener-->onDialogResult-->" + s);
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject res_json = new JSONObject(s);
                callback.onSuccess(res_json.getString("geetest_challenge"),
                    res_json.getString("geetest_validate"),
                    res_json.getString("geetest_seccode")
                );
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onClose("json error");
            }
        } else {
            callback.onClose("获取验证码失败！");
            UiUtils.showToast("获取验证码失败！");
        }
        initializer.gtManager.a();
    }

    @Override
    public final void o(String s) {
        Log.e("GtUtil", "GT3BaseListener-->onDialogReady-->" + s);
    }

    /**
     * Runs the callback directly when the launcher has no activity, and otherwise posts it to that
     * activity's UI thread.
     */
    @Override
    public final void n(int i) {
        Log.e("GtUtil", "GT3BaseListener-->onClosed-->" + i);
        Activity activity = initializer.launcher.activity;
        if (activity == null) {
            callback.onError(i);
            return;
        }
        activity.runOnUiThread(() -> callback.onError(i));
    }
}
