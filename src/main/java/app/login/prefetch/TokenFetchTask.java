/*
 * Runs one token request for an AuthTaskHost. It reads the operator and a configured delay, sends
 * the request, and then picks a follow-up by operator and cached settings: the host fallback, an
 * operator-specific request, delivery of the global token, or a generic core request. Any
 * exception is reported to the host callback as code 1014. The global in-progress flag is cleared
 * when the task ends, whichever way it ends.
 */
package app.login.prefetch;

import app.config.ConfigUtil;
import app.config.TokenRequestSender;
import db.Logger2;
import app.net.AppHelper;
import network.NetworkStateChecker;
import state.GlobalState;

public final class TokenFetchTask implements Runnable {
    public final AuthTaskHost taskContext;
    public final long startTime;
    public final long timeoutMs;
    public final long deadline;
    /**
     * Attempt count handed to both core token requests.
     */
    public final int maxAttempts = 4;

    public TokenFetchTask(
            AuthTaskHost taskContext,
            long startTime,
            long timeoutMs,
            long deadline) {
        this.taskContext = taskContext;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        try {
            String operator = DeviceIdProvider.getInstance().getOperator(taskContext.context);

            // The configured delay is multiplied by 1000 for the sender, so the default 4 becomes
            // 4000.
            int delay = ConfigUtil.getInt(
                    taskContext.context,
                    "cl_jm_e8",
                    4
            );

            TokenRequestSender.send(
                    delay * 1000L,
                    startTime,
                    timeoutMs,
                    startTime,
                    taskContext.callback,
                    operator
            );

            logRequest(operator, delay);

            // This operator code skips every later check and goes straight to the host fallback.
            if ("CMCC".equals(operator)) {
                taskContext.fallback(startTime, timeoutMs, deadline, operator);
                return;
            }

            // For CUCC, stop here when the operator-specific request has taken over
            if ("CUCC".equals(operator)
                    && ShanYanCore.getInstance()
                    .requestCuccToken(operator, startTime, timeoutMs, deadline, maxAttempts)) {
                return;
            }

            // Only the two operator codes checked in isCachedPhoneMaskEnabled can reach the
            // fallback here; any other operator falls through.
            boolean cachedPhoneMaskEnabled =
                    isCachedPhoneMaskEnabled(operator);

            if (cachedPhoneMaskEnabled) {
                taskContext.fallback(startTime, timeoutMs, deadline, operator);
                return;
            }

            int status = GlobalState.status.get();
            boolean networkAvailable =
                    NetworkStateChecker.getInstance().isNetworkAvailable(taskContext.context);
            Logger2.log("ProcessShanYanLogger", "startGetToken status", status, networkAvailable);
            String storedConfig = ConfigUtil.getString(taskContext.context, "cl_jm_f7", "");

            // The global token is reused only when status is non-zero, the network is up and the
            // stored config is not blank; otherwise a fresh request is made below.
            if (status != 0 && networkAvailable && !AppHelper.isBlankString(storedConfig)) {
                taskContext.deliverToken(startTime, timeoutMs, deadline, GlobalState.token);
                return;
            }

            ShanYanCore.getInstance().requestToken(startTime, operator, timeoutMs, maxAttempts);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("ExceptionShanYanTask", "startGetToken Exception", e);
            // The operator is reported as unknown because the exception may come before the
            // operator was read.
            taskContext.callback.getTokenFailed(
                    1014,
                    1014,
                    "异常",
                    "SDK ExceptionstartGetToken--Exception_e=" + e,
                    "Unknown_Operator",
                    startTime,
                    timeoutMs,
                    deadline
            );
        } finally {
            // Runs on success, on an early return and on failure, so the flag never stays set
            // after this task.
            GlobalState.inProgress.set(0);
        }
    }

    private void logRequest(String operator, int delay) {
        Logger2.log("ProcessShanYanLogger", "startGetToken operator", operator, "delay", delay);
    }

    /**
     * Enabled needs the flag key to be exactly 1 (default 0) and the mode key to be non-zero
     * (default 1). For example, flag 1 with the mode unset gives true, and flag 1 with mode 0
     * gives false.
     */
    private boolean isCachedPhoneMaskEnabled(String operator) {
        if ("CTCC".equals(operator)) {
            boolean enabled = ConfigUtil.getInt(
                    taskContext.context,
                    "cl_jm_d6",
                    0
            ) == 1;
            int mode = ConfigUtil.getInt(
                    taskContext.context,
                    "cl_jm_e5",
                    1
            );

            return enabled && mode != 0;
        }

        if ("CUCC".equals(operator)) {
            boolean enabled = ConfigUtil.getInt(
                    taskContext.context,
                    "cl_jm_d5",
                    0
            ) == 1;
            int mode = ConfigUtil.getInt(
                    taskContext.context,
                    "cl_jm_e4",
                    1
            );

            return enabled && mode != 0;
        }

        return false;
    }
}
