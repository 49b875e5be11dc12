// Stand-in for QQ Connect SDK (com.tencent.tauth); not the real SDK.
package com.tencent.tauth;

/** Result of a QQ Connect call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    /** Added in later SDK versions; listeners written before it need not implement it. */
    default void onWarning(int code) {
    }
}
