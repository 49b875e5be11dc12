/*
 * Holds a session's pending integer list, creation time and label; each construction initializes
 * the native audio context.
 */
package jalnotec;

import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import java.util.ArrayList;

public final class AudioSession {
    public final ArrayList<Integer> pending = new ArrayList<>();
    public final long createdAt = System.currentTimeMillis();
    public String label;

    public AudioSession() {
        AudioNativeManager.initAudioContext();
    }
}
