/*
 * A label that shows the time elapsed since a start date, or the time left until an end date,
 * refreshed every second by a java.util.Timer. Each start method cancels the running timer and
 * stores a new task in task. For repeated runs it also schedules the task and keeps a restart
 * lambda, which onAttachedToWindow replays, because onDetachedFromWindow cancels the timer. Tasks
 * run on the timer thread and post label changes to the main thread. Label formats and tint are
 * read from attributes once, at construction.
 */
package app.meep.customviews.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.meep.customviews.R
import colors.defaultLabelTint
import dates.format
import formatting.DurationFormatter
import threading.mainThread
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class Chronometer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private val tvLabel: TextView by lazy { findViewById<TextView>(R.id.tv_label)!! }

    var onFinishListener: (() -> Unit)? = null
    /**
     * These hold the resource ids of format strings that take the formatted duration as their one
     * argument, and init fills them from attributes.
     */
    private var countDownLabel: Int = 0x0
    private var chronometerLabel: Int = 0x0

    init {
        inflate(context, R.layout.view_chronometer, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Chronometer, 0, 0)
        countDownLabel =
            typedArray.getResourceId(R.styleable.Chronometer_countDownLabel, R.string.countdown)
        chronometerLabel =
            typedArray.getResourceId(R.styleable.Chronometer_chronometerLabel, R.string.chronometer)

        val tintColor =
            typedArray.getColor(R.styleable.Chronometer_labelTint, defaultLabelTint())

        // The drawable is mutated before tinting so that the tint does not reach other users of
        // the same clock drawable.
        if (typedArray.getBoolean(R.styleable.Chronometer_showIcon, true)) {
            val clockIcon = ContextCompat.getDrawable(context, R.drawable.ic_clock)?.apply {
                mutate()
                setTint(tintColor)
            }
            tvLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(clockIcon, null, null, null)
        }
        tvLabel.setTextColor(tintColor)
        typedArray.recycle()
    }

    private var timer = Timer()
    private var task: TimerTask? = null
    private var restart: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart?.invoke()
    }

    override fun onDetachedFromWindow() {
        timer.cancel()
        super.onDetachedFromWindow()
    }

    fun startCountUp(date: Date, shouldRunRepeatedly: Boolean) {
        resetTimer()
        task = CountUpTask(date, this)

        if (shouldRunRepeatedly) {
            resetTimer()
            // Restart is set after resetTimer, which clears it. The lambda calls the start method
            // again, which builds a new task instead of rescheduling the old one.
            restart = { startCountUp(date, true) }
            timer.schedule(task, 0L, 1000L)
        } else {
            // Without repetition, no task is scheduled and the label shows a fixed 00:00.
            tvLabel.text = context.getString(chronometerLabel, "00:00")
        }
    }

    fun startCountDown(date: Date, shouldRunRepeatedly: Boolean) {
        resetTimer()
        task = CountDownTask(date, this)

        if (shouldRunRepeatedly) {
            resetTimer()
            restart = { startCountDown(date, true) }
            timer.schedule(task, 0L, 1000L)
        } else {
            tvLabel.text = context.getString(
                countDownLabel,
                Date(date.time - now()).format("mm:ss")
            )
        }
    }

    fun resetTimer() {
        timer.cancel()
        timer = Timer()
        restart = null
    }

    class CountUpTask(private val start: Date, private val chronometer: Chronometer) : TimerTask() {
        override fun run() {
            // This is the elapsed time in whole seconds: a start 125 000 ms ago gives 125, which
            // goes to DurationFormatter.
            val duration = DurationFormatter.format((now() - start.time) / 1000)
            mainThread {
                chronometer.tvLabel.text = chronometer.context.getString(chronometer.chronometerLabel, duration)
            }
        }
    }

    class CountDownTask(private val end: Date, private val chronometer: Chronometer) : TimerTask() {
        override fun run() {
            // Once the end time is reached, the timer is cancelled and the finish listener runs.
            // The listener runs on the main thread.
            if (end.time - now() <= 0L) {
                // This stops further runs of this task on the timer thread before the main-thread
                // work is posted.
                cancel()
                mainThread {
                    // The identity check skips a finished task that a newer start call has
                    // replaced, so an old countdown cannot reset the new timer or fire the
                    // listener.
                    if (chronometer.task === this@CountDownTask) {
                        chronometer.resetTimer()
                        chronometer.onFinishListener?.invoke()
                    }
                }
            } else {
                val duration = DurationFormatter.format((end.time - now()) / 1000)

                mainThread {
                    chronometer.tvLabel.text = chronometer.context.getString(chronometer.countDownLabel, duration)
                }
            }
        }
    }

    companion object {
        fun now(): Long = Date().time
    }
}
