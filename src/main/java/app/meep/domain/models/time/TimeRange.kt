package app.meep.domain.models.time

import java.time.LocalTime

/** A span of the day, from [minTime] to [maxTime]. */
data class TimeRange(val minTime: LocalTime, val maxTime: LocalTime)
