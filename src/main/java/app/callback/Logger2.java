/*
 * Callback contract with argument-free lifecycle and event hooks, plus varargs logging methods at
 * info, warn and verbose levels and tagged variants in plain, warn and error forms.
 */
package app.callback;

public interface Logger2 {

    void onAppStart();

    void onNetworkChange();

    void onCancel();

    void onComplete();

    void onDebug();

    void onError();

    void onHide();

    void onJoin();

    void onKeyboardShow();

    void onLoad();

    void onMount();

    void onPause();

    void onProgress();

    void onStop();

    void onUpdate();

    void onVisible();

    void onYield();

    void logInfo(Object... msg);

    void logWarn(Object... msg);

    void logVerbose(Object... msg);

    void logTagged(String tag, Object... msg);

    void logTaggedWarn(String tag, Object... msg);

    void logTaggedError(String tag, Object... msg);
}
