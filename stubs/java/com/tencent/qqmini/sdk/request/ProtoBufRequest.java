// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.request;

/** A request of the SDK to the mini-game server. */
public abstract class ProtoBufRequest {
    /** Whether the request needs a logged-in account. */
    public boolean requireLogin() {
        return true;
    }
}
