/*
 * Receives the outcome of an install for one package name; InstallUtil.installSuccess calls
 * onInstallSuccess on each registered callback.
 */
package com.evledex.install;

public interface InstallSuccessCallback {
    void onInstallSuccess(String packageName);

    void onInstallFailed(String packageName);
}
