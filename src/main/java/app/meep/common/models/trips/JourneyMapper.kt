/*
 * Builds trip-history rows from reserves, using the device's date and time formats taken from the
 * context.
 */
package app.meep.common.models.trips

import android.content.Context
import android.text.format.DateFormat
import app.meep.domain.models.reserve.Reserve

/** Turns the user's reserves into the journeys the trip history shows, in the device's date format. */
class JourneyMapper(private val context: Context) {

    fun map(reserve: Reserve): Journey {
        // The date column is the medium date and the device's 12- or 24-hour time, joined by a
        // space.
        val day = DateFormat.getMediumDateFormat(context).format(reserve.date)
        val time = DateFormat.getTimeFormat(context).format(reserve.date)
        // A missing or blank destination is dropped, so the title becomes "Main St" rather than
        // "Main St → ".
        val to = reserve.toPlace?.address?.takeIf { it.isNotBlank() }
        return Journey(
            reserve = reserve,
            title = listOfNotNull(reserve.fromPlace.address, to).joinToString(" → "),
            date = "$day $time",
            operators = reserve.companyZones.joinToString(", ") { it.name },
        )
    }

    fun map(reserves: List<Reserve>): List<Journey> = reserves.map(::map)
}
