package app.gamelog;

import com.tencent.mobileqq.triton.utils.LogDelegate;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

/**
 * The mini-game engine's log, written through QMLog.
 */
public final class GameLog implements LogDelegate {
    private static final GameLog INSTANCE = new GameLog();

    private GameLog() {
    }

    public static GameLog getInstance() {
        return INSTANCE;
    }

    public static void logError(String tag, String msg, Throwable t) {
        QMLog.e(tag, msg, t);
    }

    @Override
    public void printLog(Level level, String tag, String msg, Throwable t) {
        switch (level) {
            case VERBOSE:
            case DEBUG:
                QMLog.d(tag, msg, t);
                break;
            case INFO:
                QMLog.i(tag, msg, t);
                break;
            case WARN:
                QMLog.w(tag, msg, t);
                break;
            default:
                QMLog.e(tag, msg, t);
                break;
        }
    }
}
