// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.model;

import com.tencent.qqmini.sdk.launcher.model.ApkgBaseInfo;

/** A downloaded package of a mini app. */
public class ApkgInfo extends ApkgBaseInfo {
    private String apkgFolderPath;

    public String getApkgFolderPath() {
        return apkgFolderPath;
    }

    public void setApkgFolderPath(String apkgFolderPath) {
        this.apkgFolderPath = apkgFolderPath;
    }
}
