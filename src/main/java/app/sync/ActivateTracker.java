/*
 * Base for server-side activation reporters. Each ActivationTracker callback is gated on a code in
 * TrackerHub.activateTypes and forwarded to one abstract hook: 1 activate→activateOnStart, 4
 * launch→activateOnLaunch, 2 registration→activateOnOpen, 3 purchase→activateOnRegister. Callback
 * arguments are dropped, and when the set is empty nothing is sent.
 */
package app.sync;

public abstract class ActivateTracker implements ActivationTracker {

    public abstract void activateOnStart();

    public abstract void activateOnLaunch();

    public abstract void activateOnRegister();

    public abstract void activateOnOpen();

    @Override
    public final void activate() {
        if (TrackerHub.activateTypes.contains(1)) {
            activateOnStart();
        }
    }

    @Override
    public final void launch() {
        if (TrackerHub.activateTypes.contains(4)) {
            activateOnLaunch();
        }
    }

    @Override
    public final void registrationCompleted(String method) {
        if (TrackerHub.activateTypes.contains(2)) {
            activateOnOpen();
        }
    }

    @Override
    public final void purchaseCompleted(int platform, String amount, String orderId) {
        if (TrackerHub.activateTypes.contains(3)) {
            activateOnRegister();
        }
    }
}
