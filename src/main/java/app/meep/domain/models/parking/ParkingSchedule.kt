package app.meep.domain.models.parking

import app.meep.domain.models.DayOfTheWeek

/**
 * Opening hours of a car park on one day; hours are the server's "HH:mm" text.
 */
sealed class ParkingSchedule {
    abstract val day: DayOfTheWeek

    data class Opened(
        override val day: DayOfTheWeek,
        val openingHour: String,
        val closingHour: String,
    ) : ParkingSchedule()

    data class Closed(override val day: DayOfTheWeek) : ParkingSchedule()
}
