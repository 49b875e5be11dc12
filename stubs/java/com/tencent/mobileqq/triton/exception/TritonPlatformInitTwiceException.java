// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.exception;

import com.tencent.mobileqq.triton.TritonPlatform;

/** A second platform was built in one process; carries the first one. */
public class TritonPlatformInitTwiceException extends RuntimeException {
    private final TritonPlatform previouslyBuiltPlatform;

    public TritonPlatformInitTwiceException(TritonPlatform previouslyBuiltPlatform) {
        super("TritonPlatform can only be initialized once");
        this.previouslyBuiltPlatform = previouslyBuiltPlatform;
    }

    public TritonPlatform getPreviouslyBuiltPlatform() {
        return previouslyBuiltPlatform;
    }
}
