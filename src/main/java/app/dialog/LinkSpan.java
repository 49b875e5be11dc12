/*
 * Clickable text span that opens its URL in the app's web page screen through the owning
 * fragment's activity. It is drawn in the accent color without an underline.
 */
package app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.Navigator;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.uis.fragment.IndexRefreshListener;

public final class LinkSpan extends ClickableSpan {
    /**
     * Set from an IndexRefreshListener in the constructor, and onClick casts it back to reach its
     * fragment.
     */
    public final PrivacyUpdateDialog.PrivacyDialogCallback owner;
    public final URLSpan span;

    public LinkSpan(IndexRefreshListener indexRefreshListener, URLSpan uRLSpan) {
        this.owner = indexRefreshListener;
        this.span = uRLSpan;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        PrivacyUpdateDialog.PrivacyDialogCallback privacyDialogCallback = this.owner;
        // A null owner makes the link do nothing when tapped.
        if (privacyDialogCallback != null) {
            String url = this.span.getURL();
            IndexRefreshListener indexFragment = (IndexRefreshListener)privacyDialogCallback;
            Fragment fragment = indexFragment.fragment;
            // requireActivity throws if the fragment is no longer attached to an activity.
            Navigator.openWebPage(fragment.requireActivity(), url, "");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        int color = SygApp.instance.getResources().getColor(R.color.colorAccent);
        textPaint.setColor(color);
        // Removes the underline that the base span draws for links.
        textPaint.setUnderlineText(false);
    }
}
