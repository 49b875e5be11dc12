// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MiniKeep {
}
