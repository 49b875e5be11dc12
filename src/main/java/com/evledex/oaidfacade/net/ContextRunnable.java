package com.evledex.oaidfacade.net;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to the main thread to show a message there. Kind 2 is a short toast.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int kind;

    public ContextRunnable(Context context, String message, int kind) {
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        }
    }
}
