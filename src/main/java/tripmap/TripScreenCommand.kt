/*
 * Closed set of one-shot commands the trip view model emits to the screen, covering map centring,
 * navigating up and the idle, cancelled, processing and finished states.
 */
package tripmap

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.tripplan.TripStatus

sealed class TripScreenCommand {
    /**
     * The toString labels differ from the class names; for example, BackToIdleCommand prints as
     * BackToIdleScreen, so logs show these labels.
     */
    data object BackToIdleCommand : TripScreenCommand() {
        override fun toString() = "BackToIdleScreen"
    }
    data class CenterIntoBoundsCommand(val coordinates: List<Coordinate>) : TripScreenCommand() {
        override fun toString() = "CenterIntoBounds(coordinates=$coordinates)"
    }
    data class CenterIntoLocationCommand(val coordinate: Coordinate) : TripScreenCommand() {
        override fun toString() = "CenterIntoLocation(coordinate=$coordinate)"
    }
    data object NavigateUpCommand : TripScreenCommand() {
        override fun toString() = "NavigateUp"
    }
    /**
     * The status message is never null here, because the handler passes an empty string in place
     * of a missing one.
     */
    data class ShowCancelledCommand(val statusMessage: String) : TripScreenCommand() {
        override fun toString() = "ShowCancelledScreen(statusMessage=$statusMessage)"
    }
    data object ShowProcessingCommand : TripScreenCommand() {
        override fun toString() = "ShowProcessingScreen"
    }
    data class TripFinishedCommand(val tripStatus: TripStatus) : TripScreenCommand() {
        override fun toString() = "TripFinished(tripStatus=$tripStatus)"
    }
}
