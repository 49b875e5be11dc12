/*
 * Receives the count of active downloads for RecommendGameFragment. It shows that fragment's
 * download red dot when the count is above zero and hides it otherwise. Errors are ignored, so the
 * dot keeps its last state.
 */
package com.evledex.uis.fragment;

import android.view.View;

import app.net.ApiObserver;

public final class DownloadRedDotCallback extends ApiObserver<Integer> {
    public final RecommendGameFragment fragment;

    public DownloadRedDotCallback(RecommendGameFragment fragment, Object tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public void onNext(Integer downloadingCount) {
        fragment.downloadRedDot.setVisibility(downloadingCount > 0 ? View.VISIBLE : View
                .GONE);
    }

    @Override
    public void onError(Throwable e) {

    }
}
