// Stand-in for the mini-game SDK's show-loading step of MiniGameSDKLoadingFragment; not the real SDK.
package tasks;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

/**
 * Shows the loading screen: the OAuth loading view when the SDK uses OAuth, else the plain
 * loading view. The int is the SDK's step id and is only kept.
 */
public final class ShowLoadingTask implements Runnable {
    public final int id;
    public final MiniGameSDKLoadingFragment fragment;

    public ShowLoadingTask(int id, MiniGameSDKLoadingFragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (MiniGameSDKLoadingFragment.showOauthLoading(fragment, fragment.getActivity(),
                MiniGameSDKLoadingFragment.getRootView(fragment))) {
            return;
        }
        LinearLayout loadingView = MiniGameSDKLoadingFragment.getLoadingView(fragment);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
