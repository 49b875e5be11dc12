/*
 * The full set of analytics callbacks on top of the activation ones, each carrying its details as
 * strings, ints or booleans. NoOpEventTracker supplies empty bodies for part of it, and TrackerHub
 * forwards notifications to a list of implementations.
 */
package app.sync;

import com.evledex.download.DownloadInfo;

public interface EventTracker extends ActivationTracker {
    void missionCompleted(int type, String mission, String rewardType, String rewardAmount,
            String rewardContent);

    void voucherClaimed(String voucherType, String voucherName, String voucherPrice,
            String voucherNumber);

    void firstDownload(DownloadInfo info);

    void signInCompleted(String questionNumber, String rewardAmount);

    void contentViewed(String contentName, String discount, String contentId,
            String contentType, boolean hasGift, boolean hasCoupon);

    void login(String method);

    void searchPerformed(String searchString, String choiceName, String choiceId);

    void categoryListViewed(String category);

    void serviceButtonViewed(String contentType);

    void signInContentViewed();

    void personalQuickEnterViewed(String contentType);

    void quickEnterViewed(String contentType);

    void newUserCompleted(int userType, int rewardType, String rewardAmount);

    void newUserIconViewed();

    void giftReceived(String contentName, String giftName);

    void firstPurchase(String pay, String price, String contentName,
            String discount, String contentId, String contentType, String orderId);

    void purchased(String pay, String price, String contentName,
            String discount, String contentId, String contentType);

    void incompleteSignIn();

    /**
     * Among the implementations in this package, only NoOpEventTracker defines this method, with
     * an empty body.
     */
    void onQuitRecharge(String orderId, String payAmount, String gameName, String userName,
            String appId, String tagName);
}
