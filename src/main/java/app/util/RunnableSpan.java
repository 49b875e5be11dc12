/*
 * A clickable span that opens the agreement screen, then runs its action, drawn in the accent
 * color.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

public final class RunnableSpan extends ClickableSpan {
    /**
     * Must be set before the span is clicked, because onClick calls run on it with no null check.
     */
    public Runnable action;
    @Override
    public final void onClick(@NonNull View widget) {
        Context context = widget.getContext();
        // Navigation is requested first, so the action runs after the agreement screen has been
        // asked for.
        Navigator.openAgreement(context);
        action.run();

    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
    }
}
