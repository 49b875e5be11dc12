/*
 * Reports activation to the server with a type string and the current AppHelper.channel: start
 * sends "1", open (reached on registration) sends "2", and register (reached on purchase) sends
 * "3", all behind ActivateTracker's gating.
 */
package app.sync;

import app.config.AppHelper;
import app.net.ApiClient;
import app.net.NoopSubscriberThree;
import app.net.RequestHelper;

public final class OaidActivateTracker extends ActivateTracker {
    public static void sendOaidActivation(String activateType) {
        final String channel = AppHelper.channel;
        NoopSubscriberThree noopSubscriberThree = new NoopSubscriberThree();
        RequestHelper.request(ApiClient.getServiceB()
                .reportOaidActivation(activateType, channel, 0), noopSubscriberThree);
    }


    @Override
    public final void activateOnStart() {
        sendOaidActivation("1");
    }

    /**
     * Launch sends nothing for this reporter.
     */
    @Override
    public final void activateOnLaunch() {

    }

    @Override
    public final void activateOnRegister() {
        sendOaidActivation("3");
    }

    @Override
    public final void activateOnOpen() {
        sendOaidActivation("2");
    }
}
