/*
 * Draws the trip's time label for the current TripTimeState target: a countdown to the courtesy
 * end date, an elapsed-time label from the trip start, or nothing for None.
 */
package app.realtime.viewmodel

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.components.CountdownTimeLabel
import app.components.ElapsedTimeLabel
import app.theme.LocalAppColors

class AnimatedTripStatusContent(
    private val viewModel: ReserveViewModel
) {

    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        targetState: TripTimeState
    ) {
        // The countdown also receives the view model's refreshTripStatus, which reads the
        // reservation again, as previousEta; the elapsed label gets no such hook.
        when (targetState) {
            is TripTimeState.CourtesyTime -> CountdownTimeLabel(
                instant = targetState.endDate.toInstant(),
                isCountdown = true,
                isCompact = false,
                color = LocalAppColors.current.accent,
                textRes = 2131952035,
                previousEta = viewModel::refreshTripStatus
            )

            is TripTimeState.TravelTime -> ElapsedTimeLabel(
                null,
                targetState.startDate.toInstant(),
                false,
                0L,
                0L,
                0L,
                2131953434
            )

            is TripTimeState.None -> Unit
        }
    }
}
