/*
 * Stops one native audio source, given by id, when run.
 */
package jalnotec;

import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

public final class SourceStopRunnable implements Runnable {
    public final int sourceId;

    public SourceStopRunnable(int sourceId) {
        this.sourceId = sourceId;
    }

    public final void run() {
        AudioNativeManager.stopSource(this.sourceId);
    }
}
