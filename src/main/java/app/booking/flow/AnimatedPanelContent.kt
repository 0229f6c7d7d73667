/*
 * Draws the animated sheet panel for a given SheetState and shares the reserve and panel states
 * with its remembered back action. Only a ContentTarget draws anything: a time label for its
 * date-time.
 */
package app.booking.flow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import datetime.TimeLabel
import app.theme.LocalAppColors

internal class AnimatedPanelContent(private val reserveState: MutableState<SheetState>, private val panelState: MutableState<PanelState>) {
    @Composable
    fun AnimatedContentScope.Content(targetState: SheetState) {
        // The LoadingTarget and Itinerary branches are empty, so those targets show no content.
        when (targetState) {
            is SheetState.ContentTarget -> {
                TimeLabel(
                    instant = targetState.dateTime.toInstant(),
                    enabled = true,
                    color = LocalAppColors.current.labelColor,
                    textRes = 2131953015,
                    onBack = remember { ResetPanelStateLambda(reserveState, panelState) },
                )
            }
            is SheetState.LoadingTarget -> {}
            is SheetState.Itinerary -> {}
        }
    }
}
