package timeranges

import java.time.OffsetDateTime

/** A span of time a trip can be booked in; an open end is null. */
data class AvailableTime(val minTime: OffsetDateTime?, val maxTime: OffsetDateTime?)

/** [count] back-to-back spans of [stepMinutes] each, from [start]. */
class ItineraryTimeRanges(private val start: OffsetDateTime, private val stepMinutes: Int, private val count: Int) {
    fun build(): List<AvailableTime> = (0 until count).map {
        AvailableTime(start.plusMinutes((it * stepMinutes).toLong()), start.plusMinutes(((it + 1) * stepMinutes).toLong()))
    }
}

/** The spans of [ranges] that have not ended at [now]. */
fun availableTimeRanges(ranges: List<AvailableTime>, now: OffsetDateTime): List<AvailableTime?> =
    ranges.filter { it.maxTime == null || it.maxTime.isAfter(now) }
