/*
 * A walking-leg label that shows either the walking time in minutes or a distance with a formatted
 * duration, chosen by format. The constructor inflates the layout, reads format, duration and
 * distance from XML attributes, and stores them through the setters. Each setter saves its field
 * and re-renders the text from the current values. Because format is a plain property, changing it
 * alone does not refresh the text until the next setDuration or setDistance call.
 */
package app.meep.customviews.search.results.legs

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R
import formatting.DurationFormatter
import java.util.concurrent.TimeUnit

public class IconTransportWalkingWithTime : ConstraintLayout {
    private val durationView by lazy { findViewById<TextView>(R.id.durationView)!! }
    private var duration: Long = 0L
    private var distance: Long = 0L
    public var format: DurationFormat = DurationFormat.TIME

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        ViewGroup.inflate(context, R.layout.icon_transport_walking_with_time, this)
        val attrsArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.IconTransportWalkingWithTime,
            defStyleAttr,
            0
        )
        val format = attrsArray.getInt(R.styleable.IconTransportWalkingWithTime_format, 0)
        // The attribute value 1 selects DISTANCE_TIME; 0, a missing attribute or any other value
        // gives TIME.
        this.format = if (format == 1) DurationFormat.DISTANCE_TIME else DurationFormat.TIME
        // When setDuration runs here, distance is still 0, so in DISTANCE_TIME mode the text is
        // first rendered with zero distance and then corrected by the setDistance call on the next
        // line.
        setDuration(attrsArray.getInt(R.styleable.IconTransportWalkingWithTime_duration, 0))
        setDistance(attrsArray.getInt(R.styleable.IconTransportWalkingWithTime_distance, 0))
        attrsArray.recycle()
    }

    public fun setDuration(duration: Int) {
        this.duration = duration.toLong()
        updateText()
    }

    public fun setDistance(distance: Int) {
        this.distance = distance.toLong()
        updateText()
    }

    private fun updateText() {
        when (format) {
            DurationFormat.TIME -> durationView.text =
                context.getString(R.string.minutes_short, duration)
            // duration is held in minutes and converted to seconds for the formatter, so 12
            // minutes is passed as 720 seconds.
            DurationFormat.DISTANCE_TIME -> durationView.text =
                context.getString(
                    R.string.distance_time,
                    DurationFormatter.formatDistance(distance),
                    DurationFormatter.formatDuration(
                        TimeUnit.MINUTES.toSeconds(duration)
                    )
                )
        }
    }

    public enum class DurationFormat {
        TIME,
        DISTANCE_TIME
    }
}
