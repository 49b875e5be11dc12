package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.evledex.uis.activities.ErrorActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exceptions are written to error.log in the log folder (replacing the last one), then
 * ErrorActivity is opened to save or send it and the process ends.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;

    public CrashHandler(MainActivity mainActivity) {
        context = mainActivity.getApplicationContext();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        FileUtil.saveErrorLog(context, writer.toString());
        try {
            Intent intent = new Intent(context, ErrorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
