/*
 * Lifecycle callbacks for activation reporters; TrackerHub keeps implementations in its trackers
 * list.
 */
package app.sync;

public interface ActivationTracker {
    void activate();

    void registrationCompleted(String method);

    void launch();

    void purchaseCompleted(int platform, String amount, String orderId);
}
