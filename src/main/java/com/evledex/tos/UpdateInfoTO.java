/*
 * Holds the result of an update check: an int package-signature flag, an int status and the newest
 * app package info as a nested object, all plain fields with no checks.
 */
package com.evledex.tos;

/**
 * 升级信息TO
 */

public class UpdateInfoTO {
    private int authPkgSign;
    private int status;
    private UpdateApkInfoTO newestAppTO;

    public int getAuthPkgSign() {
        return authPkgSign;
    }

    public void setAuthPkgSign(int authPkgSign) {
        this.authPkgSign = authPkgSign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UpdateApkInfoTO getNewestAppTO() {
        return newestAppTO;
    }

    public void setNewestAppTO(UpdateApkInfoTO newestAppTO) {
        this.newestAppTO = newestAppTO;
    }
}
