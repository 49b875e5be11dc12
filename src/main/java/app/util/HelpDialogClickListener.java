/*
 * Opens the help and support page in a web view when any dialog button is clicked, reading the FAQ
 * address from the InitTO cached in preferences.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evledex.tos.InitTO;

/**
 * 帮助与支持
 */
public final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public HelpDialogClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Expects the InitTO to be cached already; a null result here would throw on getFaqUrl.
        final InitTO initTO = PreferenceUtil.getInstance().getObject(InitTO.class);
        final String faqUrl = initTO.getFaqUrl();
        Navigator.openWebView(context, faqUrl, "帮助与支持");
    }
}
