/*
 * Chooses which new-user reward RewardAdView shows once the reward list arrives. Rewards are split
 * by user source type. Login state and the server's new-user and syg-user flags then pick one of
 * them, or null for an existing user.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import app.account.AccountManager;
import app.net.ApiObserver;

import com.evledex.tos.NewUserRewardTo;
import com.evledex.tos.ResponseTO;

import java.util.List;

public final class NewUserRewardCallback extends ApiObserver<ResponseTO<NewUserRewardTo>> {

    public final RewardAdView rewardView;

    public NewUserRewardCallback(RewardAdView rewardAdView, Context context) {
        super(context);
        rewardView = rewardAdView;
    }

    @Override
    public void onError(Throwable e) {
        // do nothing
    }

    @Override
    public void onNext(ResponseTO<NewUserRewardTo> data) {
        if (data == null || !data.success()) {
            // A failed response removes the icon from its container; a success with no data or no
            // list leaves the view untouched.
            ImageView iv = rewardView.iconView;
            if (null != iv) {
                rewardView.container.removeView(iv);
            }
            return;
        }
        NewUserRewardTo responseData = data.getData();
        if (null == responseData) {
            return;
        }
        List<NewUserRewardTo.NewReward> newRewards = responseData.getRewardList();
        if (null == newRewards) {
            return;
        }
        NewUserRewardTo.NewReward sygReward = null;
        NewUserRewardTo.NewReward loginReward = null;
        // If several rewards share a type, the last one wins; a missing type leaves its variable
        // null, and that null is passed on.
        for (NewUserRewardTo.NewReward r : newRewards) {
            if (r.getUserSourceType() == 1) {
                sygReward = r;
            } else {
                loginReward = r;
            }
        }
        Context context = rewardView.context;
        boolean isLoggedIn = AccountManager.loggedIn;
        // Example: a logged-in new user who is not a syg user gets the reward whose source type is
        // not 1; a logged-out user always gets the type 1 reward.
        if (isLoggedIn) {
            if (responseData.isNewUser()) {
                if (responseData.isSygUser()) {
                    RewardAdView.showReward(rewardView, sygReward);
                } else {
                    RewardAdView.showReward(rewardView, loginReward);
                }
            } else {
                RewardAdView.showReward(rewardView, null);
            }
        } else {
            RewardAdView.showReward(rewardView, sygReward);
        }
    }
}
