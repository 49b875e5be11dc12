package com.evledex.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.listener.b_2;

import java.util.List;
import java.util.Map;

import s3.f;

import download.breakpoint.c_2;

/**
 * Adapter that leaves only taskStart, progress and taskEnd for subclasses to implement. The
 * connection, block and info callbacks do nothing, so per-block detail never reaches
 * notifications.
 */
public abstract class SimpleDownloadListener extends b_2 {
    @Override
    public abstract void taskStart(@NonNull s3.b_2 task);

    @Override
    public void connectStart(@NonNull s3.b_2 task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(@NonNull s3.b_2 task, int blockIndex, int responseCode, @NonNull Map<String,
            List<String>> responseHeaderFields) {

    }

    @Override
    public void infoReady(@NonNull s3.b_2 task, @NonNull c_2 info, boolean fromBreakpoint, @NonNull
    d4.b_2.b_3 model) {

    }

    @Override
    public void progressBlock(@NonNull s3.b_2 task, int blockIndex, long increaseBlockOffset, @NonNull
    f progress) {

    }

    @Override
    public abstract void progress(@NonNull s3.b_2 task, long currentOffset, @NonNull f progress);

    @Override
    public void blockEnd(@NonNull s3.b_2 task, int blockIndex, u3.a_2 info, @NonNull f
            progress) {

    }

    @Override
    public abstract void taskEnd(@NonNull s3.b_2 task, @NonNull v3.a_2 result, @Nullable Exception e,
                                 @NonNull
                                 f progress);
}
