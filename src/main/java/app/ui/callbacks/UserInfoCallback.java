/*
 * Observer that only hides UserInfoActivity's loading indicator when the request finishes, on
 * success and error alike, ignoring the response.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.UserInfoActivity;

import app.net.ApiObserver;

public final class UserInfoCallback extends ApiObserver {
    public final UserInfoActivity activity;

    /**
     * The second argument is only passed to ApiObserver as the tag.
     */
    public UserInfoCallback(UserInfoActivity activity, UserInfoActivity tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onNext(Object res) {
        activity.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoading();
    }
}
