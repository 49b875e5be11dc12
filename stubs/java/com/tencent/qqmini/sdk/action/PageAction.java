// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.action;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

/** Asks a runtime for its current page. The stand-in's runtimes have no pages: pageId stays -1. */
public class PageAction {
    public int pageId = -1;

    public static PageAction obtain(IMiniAppContext miniAppContext) {
        return new PageAction();
    }
}
