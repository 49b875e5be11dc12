/*
 * Polls a native source once a second and, when it has stopped, sends onJalnoTecSourceEnded with
 * the audio id and the source id as channelId.
 */
package jalnotec;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import executor.AudioExecutor;

public final class SourceEndedPoller implements Runnable {
    public final int audioId;
    public final Argument script;
    public final int sourceId;

    public SourceEndedPoller(int sourceId, int audioId, Argument script) {
        this.sourceId = sourceId;
        this.audioId = audioId;
        this.script = script;
    }

    public final void run() {
        int id = this.sourceId;
        // Once the event is sent the poller returns and is not rescheduled. A stopped source with
        // no Argument falls through and keeps polling.
        if (AudioNativeManager.isSourceStopped(id)) {
            JSONObject json = new JSONObject();
            try {
                json.put("audioId", this.audioId);
                json.put("channelId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Argument argument = this.script;
            if (argument != null) {
                argument.subscribe("onJalnoTecSourceEnded", json.toString());
                return;
            }
        }
        // Reached while the source still plays: the check repeats 1000 ms later on the shared
        // scheduler.
        AudioExecutor.scheduler.schedule(this, 1000L, TimeUnit.MILLISECONDS);
    }
}
