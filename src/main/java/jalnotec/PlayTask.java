/*
 * Starts native playback of one source, then starts a poller that reports to the script when that
 * source stops.
 */
package jalnotec;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import executor.AudioExecutor;

public final class PlayTask implements Runnable {
    public final int audioId;
    public final int gain;
    public final JalnoTecManager manager;
    public final Argument script;
    public final int sourceId;

    public PlayTask(JalnoTecManager jalnoTecManager, int sourceId, int gain, Argument script, int audioId) {
        this.manager = jalnoTecManager;
        this.sourceId = sourceId;
        this.gain = gain;
        this.script = script;
        this.audioId = audioId;
    }

    public final void run() {
        // The integer gain becomes the float volume unchanged, e.g. gain 1 plays at 1.0.
        float volume = (float) this.gain;
        int id = this.sourceId;
        AudioNativeManager.play(id, volume);
        SourceEndedPoller sourceEndedPoller = new SourceEndedPoller(id, this.audioId, this.script);
        // The poller runs right away on the scheduler and rechecks every second after that.
        AudioExecutor.scheduler.execute(sourceEndedPoller);
    }
}
