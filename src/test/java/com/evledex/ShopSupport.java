package com.evledex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.AccountManager;
import app.util.AccountLoginObserver;
import app.util.RealNameUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of SearchGiftTest, BenefitTest and PayTest: waiting for answers, logging in, reading a screen. */
final class ShopSupport {

    private ShopSupport() {
    }

    /** Lets the main looper and the network threads run for about ms milliseconds. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Logs in as the stand-in's user tester with the app's account login request (as LoginActivity sends it). */
    static void loginAsTester() throws InterruptedException {
        signPackage();
        if (AccountManager.loggedIn) {
            return;
        }
        RealNameUtil.submitRealName("tester", "test123", null, null, new AccountLoginObserver("tester"));
        for (int i = 0; i < 50 && !AccountManager.loggedIn; i++) {
            idle(100);
        }
        if (!AccountManager.loggedIn) {
            throw new IllegalStateException("login as tester failed");
        }
    }

    /** Gives the app's package a signing certificate, as an installed APK has (Robolectric's package has none). */
    static void signPackage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("30820100")};
        }
    }

    /** The next activity the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The visible texts under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
