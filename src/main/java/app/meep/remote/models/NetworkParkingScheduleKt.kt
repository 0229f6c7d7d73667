/*
 * Maps network parking schedules to domain schedules by turning short lowercase day codes into
 * days of the week.
 */
@file:JvmName("NetworkParkingScheduleKt")

package app.meep.remote.models

import app.meep.domain.models.DayOfTheWeek
import app.meep.domain.models.parking.ParkingSchedule

/**
 * Matching is exact and case-sensitive, so "Mon" or an unknown code throws
 * IllegalArgumentException.
 */
private fun String.toDayOfTheWeek(): DayOfTheWeek = when(this) {
    "mon" -> DayOfTheWeek.Monday
    "tue" -> DayOfTheWeek.Tuesday
    "wed" -> DayOfTheWeek.Wednesday
    "thu" -> DayOfTheWeek.Thursday
    "fri" -> DayOfTheWeek.Friday
    "sat" -> DayOfTheWeek.Saturday
    "sun" -> DayOfTheWeek.Sunday
    "holidays" -> DayOfTheWeek.Holidays
    else -> throw IllegalArgumentException("$this is not a correct format for DayOfTheWeek")
}

/**
 * An open day with either hour null becomes Closed, and an unknown day code throws in both
 * branches.
 */
internal fun NetworkParkingSchedule.toDomain(): ParkingSchedule = if (open && openingHour != null && closingHour != null) {
    ParkingSchedule.Opened(day.toDayOfTheWeek(), openingHour, closingHour)
} else {
    ParkingSchedule.Closed(day.toDayOfTheWeek())
}
