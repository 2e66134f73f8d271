package com.zentedor.base.util

import java.util.Date
import java.util.Timer
import java.util.TimerTask

internal abstract class PauseableTimer {

    private var timer: TimerTask? = null
    private var delay = 0L

    abstract fun getPeriod(): Long
    abstract fun onStart(delay: Long)
    abstract fun onPause(delay: Long)
    abstract fun onEnd()

    fun reset() {
        delay = getPeriod()
        this.timer?.cancel()
        this.timer = null
    }

    fun start() {
        // Zero means the timer already ended or was never reset, so start does nothing until reset
        // is called.
        if (delay == 0L) {
            return
        }
        onStart(delay)
        val scheduler = Timer()
        val timer = object : TimerTask() {
            override fun run() {
                // onEnd runs on the Timer's own thread, which ends once onEnd returns.
                scheduler.cancel()
                delay = 0L
                this@PauseableTimer.timer = null
                onEnd()
            }

            // Cancelling the task ends its Timer thread too.
            override fun cancel(): Boolean {
                scheduler.cancel()
                return super.cancel()
            }
        }
        // Each start creates a new Timer thread.
        scheduler.schedule(timer, delay)
        this.timer = timer
    }

    /**
     * Calling pause while no task is scheduled does nothing and skips onPause.
     */
    fun pause() {
        val timer = this.timer
        if (timer != null) {
            timer.cancel()
            // Keep the time left until the task would have run
            delay = (timer.scheduledExecutionTime() - Date().time)
            this.timer = null
            onPause(delay)
        }
    }
}
