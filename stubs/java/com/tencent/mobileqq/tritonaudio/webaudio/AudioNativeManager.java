// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.tritonaudio.webaudio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Native side of web audio. The stand-in has no audio engine: buffers get ids and are kept, and a
 * source has nothing to play, so it counts as stopped at once.
 */
public class AudioNativeManager {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, byte[]> BUFFERS = new ConcurrentHashMap<>();
    private static volatile boolean contextReady;

    public static void initAudioContext() {
        contextReady = true;
    }

    /** Keeps the PCM data and answers its buffer id. */
    public static int loadRawData(byte[] pcm, int sampleRate, int channelCount, int bitDepth) {
        int id = NEXT_ID.getAndIncrement();
        BUFFERS.put(id, pcm == null ? new byte[0] : pcm);
        return id;
    }

    public static void setQueueBuffer(int sourceId, int bufferId) {
    }

    public static void play(int sourceId, float volume) {
    }

    public static void stopSource(int sourceId) {
    }

    public static boolean isSourceStopped(int sourceId) {
        return true;
    }

    /** Id of the buffer the script processor is to fill; -1: none. */
    public static int onAudioProcess(int processorId) {
        return -1;
    }
}
