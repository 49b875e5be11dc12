/*
 * Gives empty bodies to part of EventTracker, so subclasses only write the rest. Registration,
 * purchase completion and the view callbacks stay abstract and must be implemented by each
 * concrete subclass.
 */
package app.sync;

public abstract class NoOpEventTracker implements EventTracker {
    @Override
    public void activate() {

    }

    @Override
    public void firstPurchase(String pay, String price, String contentName,
            String discount, String contentId, String contentType, String orderId) {
    }

    @Override
    public void purchased(String pay, String price, String contentName,
            String discount, String contentId, String contentType) {
    }

    @Override
    public void missionCompleted(int type, String mission, String rewardType,
            String rewardAmount, String rewardContent) {
    }

    @Override
    public void voucherClaimed(String voucherType, String voucherName, String voucherPrice,
            String voucherNumber) {
    }

    @Override
    public void signInCompleted(String questionNumber, String rewardAmount) {
    }

    /**
     * Final, so every subclass ignores launch; launch reports come only from ActivateTracker
     * subclasses.
     */
    @Override
    public final void launch() {
    }

    @Override
    public void giftReceived(String contentName, String giftName) {
    }

    @Override
    public void incompleteSignIn() {
    }

    @Override
    public void onQuitRecharge(String orderId, String payAmount, String gameName, String userName,
            String appId, String tagName) {
    }
}
