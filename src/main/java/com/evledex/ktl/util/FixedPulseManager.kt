/*
 * Runs registered tasks together on a fixed period, using a Handler bound to the Looper of the
 * thread that builds it. addTask runs the new task at once, stores it and starts the handler loop.
 * Each MSG_NEXT_PULSE calls trigger and reposts itself after cycleInMs. A tick that finds no tasks
 * stops the handler, so the loop ends once every task is removed. oneMinutePulse is a shared
 * instance with a 60000 ms period.
 */
package com.evledex.ktl.util

import android.os.Handler
import android.os.Message
import com.evledex.ktl.D
import java.util.ArrayList

class FixedPulseManager(cycleInMs: Long) {


    companion object {
        private const val TAG = "FixedPulseManager"

        @JvmStatic
        val oneMinutePulse = FixedPulseManager(60000)
    }

    /**
     * 心跳包任务
     */
    interface PulseTask {
        fun onPulse();
    }

    private val runningTasks = ArrayList<PulseTask>()

    //Handler &定时器
    var pluseHandler = PulseHandler(cycleInMs) {
        trigger()
    }

    /**
     * A start message runs no task and only schedules the next pulse, so the first trigger comes
     * one full cycle after start.
     */
    class PulseHandler(val cycle: Long, val onPulse: () -> Unit) : Handler() {
        val MSG_STOP = 291
        val MSG_NEXT_PULSE = 292
        val MSG_START_CYCLE = 293
        var started = false;
        override fun handleMessage(msg: Message) {
            D(TAG, when (msg.what) {
                MSG_STOP -> "MSG_STOP"
                MSG_START_CYCLE -> "MSG_START_CYCLE"
                MSG_NEXT_PULSE -> "MSG_NEXT_PULSE"
                else -> "UNKOWN_MSG"
            })
            // Stop drops every pending message, so no pulse runs again until start posts a new
            // start message.
            if (msg.what == MSG_STOP) {
                started = false
                removeCallbacksAndMessages(null)
                return
            }
            started = true
            if (msg.what == MSG_NEXT_PULSE) {
                onPulse()
            }
            sendEmptyMessageDelayed(MSG_NEXT_PULSE, cycle)
        }

        fun stop() {
            sendEmptyMessage(MSG_STOP)
        }

        fun start() {
            if (!started)
                sendEmptyMessage(MSG_START_CYCLE)
        }
    }

    /**
     * 触发器，在一定时间内触发任务
     */

    fun trigger() {
        if (runningTasks.isEmpty()) {
            pluseHandler.stop()
            return
        }
        // Iterating a copy lets a task add or remove tasks during its own pulse without breaking
        // the loop.
        for (task in ArrayList(runningTasks)) {
            task.onPulse()
        }
    }

    /**
     * 添加定时任务
     */
    fun addTask(task: PulseTask): Boolean {
        // A task already present (by equals) is rejected and is not run again.
        if (runningTasks.contains(task)) {
            return false
        }
        // The new task pulses once right away instead of waiting a full cycle.
        task.onPulse()
        runningTasks.add(task)
        pluseHandler.start()
        D(TAG, "new task added , task queue size is " + runningTasks.size)
        return true
    }

    /**
     * 删除任务
     */
    fun removeTask(task: PulseTask) {
        runningTasks.remove(task)
        D(TAG, "deleted a task , task queue size is " + runningTasks.size)

    }

    fun clearTask() {
        runningTasks.clear()
    }

}
