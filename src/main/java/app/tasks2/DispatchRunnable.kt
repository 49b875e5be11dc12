/*
 * Carries out one small action on target, chosen by type: finishing an activity, removing an
 * overlay view, re-enabling an image's clicks, writing buffered console logs to a file, handling a
 * V8 out-of-memory report, sending an HTTP request, finishing a deferred task, or pausing a video.
 * Each branch casts target to the class it needs, so type and target must match or run throws
 * ClassCastException. Any type outside 0 to 6 runs the video branch.
 */
package app.tasks2

import android.app.Activity
import android.util.Pair
import android.view.KeyEvent
import android.widget.ImageView
import com.tencent.qqmini.sdk.R
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.utils.ProcessUtil
import com.tencent.qqmini.sdk.widget.MiniToast
import deferred.DeferredTask
import miniapp.task.TaskRunnable
import video.VideoPresenter
import dialog.DialogBuilder
import useragreement.OverlayHolder
import console.ConsoleLogBuffer
import console.ConsoleLogFlushTask
import console.DialogConstants
import torlaza.page.BaseGamePage
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList

class DispatchRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {

    /**
     * This constructor only reorders the arguments, storing the KeyEvent.Callback as target.
     */
    constructor(callback: KeyEvent.Callback, type: Int) : this(type, callback)

    override fun run() {
        when (this.type) {
            0 -> {
                (this.target as Activity).finish()
            }
            1 -> {
                val ol = this.target as OverlayHolder
                val o = ol.overlay
                if (o != null) {
                    ol.container.removeView(o)
                }
                // The field is cleared even if it was already null, so a repeated dispatch removes
                // nothing.
                ol.overlay = null
            }
            // A null target is allowed; the safe call then skips the update.
            2 -> {
                (this.target as ImageView?)?.isClickable = true
            }
            3 -> {
                val buffer = this.target as ConsoleLogBuffer
                val file = buffer.file
                // Without a file, a ConsoleLogFlushTask is queued on an IO thread and written is
                // set anyway, while the entries stay in the buffer.
                if (file == null) {
                    QMLog.e("ConsoleLogRecorder", "writeLog file not existed")
                    ThreadManager.runIOTask(ConsoleLogFlushTask(buffer))
                    buffer.written = true
                } else {
                    var entries: LinkedList<Pair<String, String>>
                    // The pending list is swapped for an empty one while holding the buffer's
                    // monitor, and the old list is written afterwards outside the lock.
                    synchronized(buffer) {
                        entries = buffer.entries
                        buffer.entries = LinkedList<Pair<String, String>>()
                    }
                    // The size is checked before writing against a limit of 20 × 1024 × 1024
                    // bytes. A 20971519-byte file is appended to, while a 20971520-byte one is
                    // truncated and then holds only this batch.
                    val length = file.length()
                    var bos: BufferedOutputStream? = null
                    // Files under 20 MB are appended to, larger ones are overwritten
                    if (length < 20971520) {
                        try {
                            bos = BufferedOutputStream(FileOutputStream(file, true))
                            for (entry in entries) {
                                // Each pair becomes one UTF-8 line; for example, ("log", "hi") is
                                // written as "[log] hi" plus a newline.
                                val logStr = "[" + entry.first + "] " + entry.second + "\n"
                                bos!!.write(logStr.toByteArray(Charsets.UTF_8))
                            }
                            bos!!.flush()
                        } catch (e: IOException) {
                            // An IO error is only logged, and written is still set below.
                            QMLog.e("ConsoleLogRecorder", "writeLog failed -->", e)
                        } finally {
                            try {
                                if (bos != null) {
                                    bos.close()
                                }
                            } catch (e2: IOException) {
                                QMLog.e("ConsoleLogRecorder", "writeLog close stream failed -->", e2)
                            }
                        }
                        buffer.written = true
                    } else {
                        try {
                            // This is the same loop as the append branch, but with append false
                            // the file is emptied first.
                            bos = BufferedOutputStream(FileOutputStream(file, false))
                            for (entry2 in entries) {
                                val logStr2 = "[" + entry2.first + "] " + entry2.second + "\n"
                                bos!!.write(logStr2.toByteArray(Charsets.UTF_8))
                            }
                            bos!!.flush()
                        } catch (e3: IOException) {
                            QMLog.e("ConsoleLogRecorder", "writeLog failed -->", e3)
                        } finally {
                            try {
                                if (bos != null) {
                                    bos.close()
                                }
                            } catch (e4: IOException) {
                                QMLog.e("ConsoleLogRecorder", "writeLog close stream failed -->", e4)
                            }
                        }
                        buffer.written = true
                    }
                }
            }
            4 -> {
                val page = this.target as BaseGamePage
                val act = page.activity
                val info = page.miniAppInfo
                // When app info exists, the event is reported on a network thread through
                // TaskRunnable before the user is alerted.
                QMLog.w("V8OOMHandler", "onReceive v8 oom.")
                if (info != null) {
                    ThreadManager.runNetTask(TaskRunnable(3, info.appId, info.name))
                }
                // With no usable activity, the message goes to a toast on the application context
                // and the process is killed. If that context is null, only the report and log
                // lines occur.
                if (act == null || act.isFinishing || act.isDestroyed) {
                    val context = AppLoaderFactory.g().context
                    if (context != null) {
                        MiniToast.makeText(context, 1, "\u5f53\u524d\u6e38\u620f\u8fd0\u884c\u5185\u5b58\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u9000\u51fa\u91cd\u8fdb\u3002", 1).show()
                        QMLog.e("V8OOMHandler", "handle: exit process by v8 oom.")
                        ProcessUtil.killProcess(android.os.Process.myPid())
                    }
                } else {
                    // Otherwise a dialog that neither the back key nor outside taps can dismiss is
                    // shown, and its one button uses DialogConstants.exitListener. A null result
                    // from the builder shows nothing.
                    val dlg = DialogBuilder.create(act, "\u63d0\u793a", "\u5f53\u524d\u6e38\u620f\u8fd0\u884c\u5185\u5b58\u5df2\u8fbe\u4e0a\u9650\uff0c\u8bf7\u9000\u51fa\u91cd\u8fdb\u3002", null, "\u9000\u51fa", DialogConstants.exitListener, null)
                    if (dlg != null) {
                        dlg.setCancelable(false)
                        dlg.setCanceledOnTouchOutside(false)
                        dlg.show()
                    }
                }
            }
            5 -> {
                val url = this.target as String?
                var connection: HttpURLConnection? = null
                try {
                    val url2 = URL(url)
                    connection = url2.openConnection() as HttpURLConnection
                    // The response code is read only to complete the request; the body is never
                    // read, and disconnect runs in finally.
                    connection.setRequestProperty("connection", "Keep-Alive")
                    connection.connect()
                    connection.getResponseCode()
                } catch (e: Throwable) {
                    // Any Throwable, such as a null or malformed URL, is logged with the URL and
                    // not rethrown.
                    QMLog.e("GdtCgiReportRunnable", String.format("run %s", url), e)
                } finally {
                    if (connection != null) {
                        connection.disconnect()
                    }
                }
            }
            6 -> {
                val task = this.target as DeferredTask
                // The done check stops finish from being called on a task that has already
                // completed.
                if (!task.done) {
                    DeferredTask.finish(task)
                }
            }
            else -> {
                // Every type not matched above reaches this branch: it pauses the player, then
                // sets each play button that exists to the resume icon.
                val p = this.target as VideoPresenter
                p.controller.player.pause()
                val controlView = p.controlView
                controlView.playButton?.setImageResource(R.drawable.mini_sdk_player_resume)
                controlView.fullScreenPlayButton?.setImageResource(R.drawable.mini_sdk_player_resume)
                QMLog.d("MiniAppVideoController", "pauseWithUi")
            }
        }
    }
}
