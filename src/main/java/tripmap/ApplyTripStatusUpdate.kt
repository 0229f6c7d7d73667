/*
 * Returns a copy of the reminder state with only its trip status replaced by the stored one.
 */
package tripmap

import app.meep.domain.models.tripplan.TripStatus

internal class ApplyTripStatusUpdate(
    private val tripStatus: TripStatus,
) : (ReminderProvider) -> ReminderProvider {
    override fun invoke(state: ReminderProvider): ReminderProvider = state.copy(tripStatus = tripStatus)
}
