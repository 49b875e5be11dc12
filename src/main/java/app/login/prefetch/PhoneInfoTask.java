/*
 * Runnable that prepares a phone-info request for the given ShanYanCore. It passes the network and
 * phone permissions to a check, schedules a delayed follow-up task carrying the callback and
 * device id, and then picks one path from the global init status: report a disabled account, start
 * a fresh request, or hand the stored session id back to the core for a retry. Any exception
 * inside instead ends in one failure callback with code 1014.
 */
package app.login.prefetch;

import db.Logger2;
import o0.GlobalState;
import r0.PhoneInfoCallback;
import app.config.AppHelper;
import app.config.ConfigUtil;
import app.config.PhoneInfoDelayedTask;
import app.config.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PhoneInfoTask implements Runnable {
    public final int flag;
    public final long startTime;
    public final long timeoutMillis;
    public final long expireTime;
    public final String sessionId;

    /**
     * Supplies the context and callback to every step, including the catch block.
     */
    public final ShanYanCore sdk;

    public PhoneInfoTask(ShanYanCore sdk, int flag, long startTime, long timeoutMillis, long expireTime, String sessionId) {
        this.sdk = sdk;
        this.flag = flag;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
        this.expireTime = expireTime;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        ShanYanCore sdk = this.sdk;
        try {
            // 校验一组网络/电话权限
            String[] permissions = new String[]{
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_NETWORK_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.READ_PHONE_STATE"
            };
            // This runs inside the try, so if it throws, nothing is scheduled and the 1014
            // callback below fires instead.
            AppHelper.checkPermissions(sdk.context, permissions);

            // 读取延迟秒数，默认 4 秒 (cl_jm_e7)
            int delaySeconds = ConfigUtil.getInt(sdk.context, "cl_jm_e7", 4);

            // 获取设备ID
            String deviceId = DeviceIdProvider.getInstance().getDeviceId(sdk.context);

            // 1) 延迟调度一个任务
            long delayMs = delaySeconds * 1000L;
            int     flag   = this.flag;
            PhoneInfoCallback                cb        = sdk.callback;
            long                mStartTime   = this.startTime;
            long  mTimeoutMillis    = this.timeoutMillis;
            long  mExpireTime = this.expireTime;
            // The scheduler is shared static state: it is replaced by a one-thread pool when
            // missing or shut down, and later tasks reuse it.
            ExecutorService executorService = TaskExecutor.executor;
            if (executorService == null || executorService.isShutdown()) {
                TaskExecutor.executor = new ScheduledThreadPoolExecutor(1);
            }
            // The follow-up fires after delayMs, so the default of 4 seconds gives 4000 ms. It is
            // scheduled before the branch below, whichever path that branch takes.
            TaskExecutor.executor.schedule(
                new PhoneInfoDelayedTask(flag, delayMs, mStartTime, mTimeoutMillis, mExpireTime, cb, deviceId),
                delayMs,
                TimeUnit.MILLISECONDS
            );

            // 2) 日志打印：延迟秒数，并打印 GlobalState.initStatus
            Object[] logArgs = new Object[]{
                "getPhoneInfoMethod delay",
                delaySeconds,
                "INIT_STATUS",
                GlobalState.initStatus.get()
            };
            // initStatus is read again for the branch below, so the logged value and the chosen
            // path can differ if it changes in between.
            Logger2.logInfo("ProcessShanYanLogger", logArgs);

            // 3) 根据 initStatus 决定立即发起取号还是交给 sdk 处理已有会话
            if (GlobalState.initStatus.get() == 0) {
                // 3.1 禁用判断：ConfigUtil.getInt(...,"cl_jm_a6",0)
                if (1 == ConfigUtil.getInt(sdk.context, "cl_jm_a6", 0)) {
                    // 禁用：标记全局不可用并直接回调失败码 1032
                    GlobalState.enabled = false;
                    // Disabled path: when cl_jm_a6 is 1, GlobalState.enabled is cleared and code
                    // 1032 is reported without any request being made.
                    cb.getPhoneInfoFailed(
                        /*code1*/ 1032,
                        /*code2*/ 1032,
                        /*msg1*/  "禁用",
                        /*msg2*/  "Account Disabled",
                        flag,
                        DeviceIdProvider.getInstance().getDeviceId(sdk.context),
                        this.startTime,
                        this.timeoutMillis,
                        this.expireTime
                    );
                } else {
                    // 3.2 正常发起取号
                    PhoneInfoRequester.getInstance().request(flag, this.startTime,this.timeoutMillis);
                }
            } else {
                // 3.3 initStatus 非 0，则用 sessionId 交给 sdk 处理
                sdk.retryPhoneInfo(this.sessionId, this.startTime, this.timeoutMillis, this.expireTime,flag);
            }
        } catch (Exception ex) {
            // 统一兜底：任何异常都记录并回调一次失败
            ex.printStackTrace();
            Logger2.logError("ExceptionShanYanTask", "getPhoneInfoMethod Exception", ex);

            // The try's cb and flag locals are out of scope here, so the callback is read from sdk
            // again and the flag field is used.
            PhoneInfoCallback cb = sdk.callback;
            // The tip text ends with the exception's toString, so the callback receives its class
            // and message.
            String tip = "SDK ExceptiongetPhoneInfoMethod--Exception_e=" + ex;
            cb.getPhoneInfoFailed(
                /*code1*/ 1014,           // 1014：异常
                /*code2*/ 1014,
                /*msg1*/  "异常",
                /*msg2*/  tip,
                flag,
                DeviceIdProvider.getInstance().getDeviceId(sdk.context),
                this.startTime,
                this.timeoutMillis,
                this.expireTime
            );
        }
    }
}
