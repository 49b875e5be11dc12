/*
 * Repeatedly asks the native engine for a processed buffer and posts its id to the script as an
 * onJalnoTecScriptProcessorAudioProcess event.
 */
package jalnotec;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import executor.AudioExecutor;

public final class ScriptProcessorTask implements Runnable {
    public final int intervalMs;
    public final Argument script;

    public ScriptProcessorTask(Argument param, int intervalMs) {
        this.script = param;
        this.intervalMs = intervalMs;
    }

    public final void run() {
        int onAudioProcess = AudioNativeManager.onAudioProcess(-2);
        JSONObject json = new JSONObject();
        try {
            json.put("bufferId", onAudioProcess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Argument argument = this.script;
        // With no Argument the buffer is still fetched but nothing is sent.
        if (argument != null) {
            argument.subscribe("onJalnoTecScriptProcessorAudioProcess", json.toString());
        }
        // Every run schedules the next one intervalMs later, e.g. 20 gives about 50 runs a second.
        AudioExecutor.scheduler.schedule(this, (long) this.intervalMs, TimeUnit.MILLISECONDS);
    }
}
