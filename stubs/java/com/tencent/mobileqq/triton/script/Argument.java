// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.script;

/** Arguments of a script call, with the ways back into the script. */
public interface Argument {
    /** Answers the script call. */
    void callback(String result);

    /** Sends an event to the script's subscribers. */
    void subscribe(String event, String data);

    /** A native buffer the script passed by id. */
    byte[] getBuffer(int bufferId);
}
