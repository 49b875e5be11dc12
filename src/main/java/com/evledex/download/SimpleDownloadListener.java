/*
 * Adapter over OkDownload's speed-aware listener that gives the per-connection and per-block
 * callbacks empty bodies. It re-declares taskStart, progress and taskEnd as abstract, so a
 * subclass must handle exactly those three events and inherits silent no-ops for the rest.
 * DownloadService relies on this by creating one anonymous subclass per task.
 */
package com.evledex.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

public abstract class SimpleDownloadListener extends DownloadListener4WithSpeed {
    @Override
    public abstract void taskStart(@NonNull DownloadTask task);

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String,
            List<String>> responseHeaderFields) {

    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull
    Listener4SpeedAssistExtend.Listener4SpeedModel model) {

    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBlockOffset, @NonNull
    SpeedCalculator progress) {

    }

    @Override
    public abstract void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator progress);

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator
            progress) {

    }

    @Override
    public abstract void taskEnd(@NonNull DownloadTask task, @NonNull EndCause result, @Nullable Exception e,
                                 @NonNull
                                 SpeedCalculator progress);
}
