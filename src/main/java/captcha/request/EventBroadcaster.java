/*
 * Keeps a public list of CaptchaListener objects and forwards each event name and detail to every
 * listener's onProgress, in list order.
 */
package captcha.request;

import java.util.ArrayList;
import java.util.Observable;

public final class EventBroadcaster extends Observable {
    public final ArrayList<CaptchaListener> listeners;

    public EventBroadcaster() {
        listeners = new ArrayList<>();
    }

    public void dispatchEvent(String event, String info) {
        for (final CaptchaListener item : listeners) {
            item.onProgress(event, info);
        }
    }
}
