package app.tasks;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 进度任务
 */
public final class ProgressTimerTask extends TimerTask {
    public final FloatView host;
    public final ArrayList progressValues;

    public ProgressTimerTask(FloatView host, ArrayList progressValues) {
        this.host = host;
        this.progressValues = progressValues;

    }

    /**
     * progressValues must already hold an element, because get(0) reads the first stored value,
     * not the one queued on k by this tick. Below 100 the flow is ended on the UI thread; at 100
     * only the timer q is stopped.
     */
    @Override
    public final void run() {
        FloatView floatView = this.host;
        floatView.activity.k.post(new MultiTaskRunnable(this, (ArrayList)this.progressValues));
        int progressValue = (Integer)this.progressValues.get(0);
        if (progressValue < 100) {
            floatView.activity.runOnUiThread(new UiActionRunnable(0, this));

            Timer timer = floatView.activity.q;
            if (timer != null) {
                timer.cancel();
                floatView.activity.q.purge();
            }
        }

        if (progressValue == 100) {
            Timer timer = floatView.activity.q;
            if (timer != null) {
                timer.cancel();
                floatView.activity.q.purge();
                return;
            }
        }

    }
}
