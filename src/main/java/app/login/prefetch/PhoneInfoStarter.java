/*
 * Runnable that asks the shared ShanYanCore instance to request phone info with phase fixed at 3,
 * no session and the given start time and deadline, then logs the start.
 */
package app.login.prefetch;

import db.Logger2;

public final class PhoneInfoStarter implements Runnable {
    public final int phase;
    public final long startTime;
    public final long deadline;

    public PhoneInfoStarter(long startTime, long deadline) {
        this.phase = 3;
        this.startTime = startTime;
        this.deadline = deadline;
    }

    @Override
    public final void run() {
        ShanYanCore core = ShanYanCore.getInstance();
        core.requestPhoneInfo(this.startTime, null, this.deadline, this.phase);
        Logger2.logInfo("ProcessShanYanLogger", "getPhoneInfoMethod start ");
    }
}
