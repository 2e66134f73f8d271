/*
 * Checks that PauseableTimer.reset cancels a scheduled task. After start, reset, start on a 100 ms
 * timer, onEnd must fire exactly once.
 */
package com.zentedor.base.util

import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test

class PauseableTimerTest {

    @Test
    fun resetDropsTheScheduledTaskSoARestartEndsOnce() {
        val ends = AtomicInteger()
        val timer = object : PauseableTimer() {
            override fun getPeriod() = 100L
            override fun onStart(delay: Long) {}
            override fun onPause(delay: Long) {}
            override fun onEnd() { ends.incrementAndGet() }
        }
        timer.reset()
        timer.start()
        timer.reset()
        timer.start()
        // 400 ms is four periods, so a leftover task from the first start, or one that repeats,
        // would raise the count above 1.
        Thread.sleep(400)
        assertEquals(1, ends.get())
    }
}
