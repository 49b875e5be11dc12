// Stand-in for the China Unicom account SDK (com.unicom.online.account.shield); not the real SDK.
package com.unicom.online.account.shield;

/** Result of a Unicom request, as a JSON string. */
public interface ResultListener {
    void onResult(String result);
}
