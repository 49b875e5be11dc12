/*
 * Creates the shared SdkInstance on first use and initialises it with the stored context each time
 * it runs.
 */
package app.login.prefetch;

import android.content.Context;
import sdk.SdkInstance;

public final class SdkInitTask implements Runnable {
    public final Context appContext;

    public SdkInitTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        if (SdkInstance.instance == null) {
            SdkInstance.instance = new SdkInstance();
        }
        SdkInstance.instance.init(appContext);
    }
}
