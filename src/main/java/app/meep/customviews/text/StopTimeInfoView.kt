/*
 * Shows the next and following arrival times at a transit stop, plus an animated indicator when
 * the data is realtime. Assigning stopTimeInfo normalises the two arrivals, redraws both labels
 * and starts or stops the looping animation; changing showFixedEstimatedTime or timeLimitMinutes
 * also redraws. Times are measured against dateProvider.now(), which can be replaced, and labels
 * change only when updateTimeViews runs, so callers must call it again as time passes.
 */
package app.meep.customviews.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.meep.customviews.R
import app.meep.domain.models.transit.StopTimeInfo
import dates.DateProvider
import dates.DefaultDateProvider
import extensions.applyText
import formatting.formatRemainingTime
import formatting.formatSeconds
import java.util.Date
import java.util.concurrent.TimeUnit

class StopTimeInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val tvNextTime: TextView by lazy { findViewById<TextView>(R.id.tvTimeNext)!! }
    private val tvFollowingTime: TextView by lazy { findViewById<TextView>(R.id.tvTimeFollowing)!! }
    private val ivRealtime: ImageView by lazy { findViewById<ImageView>(R.id.ivRealtimeNext)!! }

    private val followingArrival: Date? get() = stopTimeInfo?.followingArrival
    private val nextArrival: Date? get() = stopTimeInfo?.nextArrival

    var stopTimeInfo: StopTimeInfo? = null
        set(value) {
            // The first matching case wins. Example: next 10:05 with following 10:02 becomes next
            // 10:02 and no following. A next arrival already past is dropped, but any following
            // arrival stays in its own slot, so the next label is left empty.
            field = when {
                // Only a following arrival: move it into the next slot
                value?.nextArrival == null && value?.followingArrival != null -> value.copy(nextArrival = value.followingArrival, followingArrival = null)
                // Next arrival already passed: drop it
                value?.nextArrival?.before(dateProvider.now()) == true -> value.copy(nextArrival = null)
                // Following arrival comes before the current next one: move it into the next slot
                value?.nextArrival != null && value.followingArrival?.before(value.nextArrival) == true -> value.copy(nextArrival = value.followingArrival, followingArrival = null)
                else -> value
            }
            updateTimeViews()
            val realtimeDrawable = realtimeDrawable
            // Restarting from onAnimationEnd makes the drawable loop; clearing callbacks first
            // keeps repeated assignments from stacking several restart callbacks on the one shared
            // drawable.
            if (value?.isRealtime == true && realtimeDrawable != null) {
                realtimeDrawable.start()
                realtimeDrawable.clearAnimationCallbacks()
                realtimeDrawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        realtimeDrawable.start()
                    }
                })
            }
            else realtimeDrawable?.stop()
            ivRealtime.visibility = if (isRealtime) View.VISIBLE else View.GONE
        }

    var showFixedEstimatedTime = false
        set(value) {
            field = value
            updateTimeViews()
        }

    private val realtimeDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_realtime)

    var dateProvider: DateProvider = DefaultDateProvider()

    /**
     * The resource holds minutes; for example 30 becomes 1800 seconds, and timeLimitMinutes reads
     * it back as 30.
     */
    private var timeLimitSeconds: Long = TimeUnit.MINUTES.toSeconds(context.resources.getInteger(R.integer.stop_time_limit).toLong())

    var timeLimitMinutes: Long
        get() = TimeUnit.SECONDS.toMinutes(timeLimitSeconds)
        set(value) {
            timeLimitSeconds = TimeUnit.MINUTES.toSeconds(value)
            updateTimeViews()
        }

    /**
     * Changing this does not redraw; it takes effect on the next updateTimeViews call.
     */
    var maxSecondsToConsiderArrivalIsNow: Int = 60


    init {
        inflate(context, R.layout.view_stop_time, this)
        ivRealtime.setImageDrawable(realtimeDrawable)
    }

    fun updateTimeViews() {
        // Fixed mode applies only to non-realtime data and shows just the limit, e.g. 1800 seconds
        // gives "+30 min" with the following label cleared.
        if (showFixedEstimatedTime && !isRealtime) {
            tvNextTime.applyText("+${TimeUnit.SECONDS.toMinutes(timeLimitSeconds)} min")
            tvFollowingTime.applyText(null)
        }
        else {
            val now = dateProvider.now()
            val nextTimeText = formatArrival(nextArrival, now)
            val followingTimeText = formatArrival(followingArrival, now)
            tvNextTime.applyText(nextTimeText)
            tvFollowingTime.applyText(followingTimeText)
        }
    }

    val followingTimeText: CharSequence get() = tvFollowingTime.text

    val isRealtime: Boolean
        get() = stopTimeInfo?.isRealtime == true

    val nextTimeText: CharSequence get() = tvNextTime.text

    fun formatArrival(arrivalDate: Date?, now: Date): String? {
        return when {
            arrivalDate == null -> null
            // Seconds are truncated toward zero, so an arrival 59.9 s away counts as 59. With the
            // default 60, that arrival and any past one show "< " plus the formatted threshold,
            // while one 300 s away goes to formatRemainingTime with the limit.
            TimeUnit.MILLISECONDS.toSeconds(arrivalDate.time - now.time) < maxSecondsToConsiderArrivalIsNow -> "< ${formatSeconds(maxSecondsToConsiderArrivalIsNow)}"
            else -> formatRemainingTime(TimeUnit.MILLISECONDS.toSeconds(arrivalDate.time - now.time), timeLimitSeconds, MINUTE_UNIT)
        }
    }

    companion object {
        val MINUTE_UNIT = TimeUnit.MINUTES
    }
}
