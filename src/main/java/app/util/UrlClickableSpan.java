/*
 * A clickable text span that opens its URL through Navigator.openUrl, ignores taps that UiUtils
 * flags as double clicks, and draws the link in the app's accent color.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

/**
 * 类似网页的链接，可点击
 */
public final class UrlClickableSpan extends ClickableSpan {
    public final String url;
    public final Context context;

    public UrlClickableSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }

        Navigator.openUrl(context, url, "");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call keeps ClickableSpan's default link styling, such as the underline. The
        // color is then replaced using resources from the SygApp instance, not from the stored
        // context.
        super.updateDrawState(ds);
        ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
    }
}
