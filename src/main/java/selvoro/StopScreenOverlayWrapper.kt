/*
 * Stores the values and callbacks for the stop screen overlay and, when invoked in composition,
 * forwards them to StopScreen.Overlay. Unlike the full content wrapper, it carries no stop name,
 * stop number, resource id or coordinate. Every field is a val, so showing changed data takes a
 * new instance.
 */
package selvoro

import androidx.compose.runtime.Composable
import app.meep.domain.common.state.Error
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import journey.JourneyLeg
import app.ui.bottomsheet.Navigator

class StopScreenOverlayWrapper(
    private val state: Navigator,
    private val resource: MeepResource.Item.Single,
    private val routes: List<JourneyLeg>,
    private val showAlerts: Boolean,
    private val showMap: Boolean,
    private val onRouteClick: (RouteDetailArgs) -> Unit,
    private val onCoordinateClick: (Coordinate) -> Unit,
    private val onError: (Error) -> Unit,
    private val onDismiss: () -> Unit,
    private val onClose: () -> Unit,
    private val onExpandedChange: (Boolean) -> Unit,
    private val onRefresh: () -> Unit,
    private val onStopClick: (Stop) -> Unit,
    private val onAlertsClick: (List<LocalizedAlert>) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() {
        // These arguments bind by position, so reordering the fields or this list can hand a
        // callback to the wrong parameter when types match, as with the three () -> Unit callbacks
        // onDismiss, onClose and onRefresh.
        StopScreen.Overlay(
            state,
            resource,
            routes,
            showAlerts,
            showMap,
            onRouteClick,
            onCoordinateClick,
            onError,
            onDismiss,
            onClose,
            onExpandedChange,
            onRefresh,
            onStopClick,
            onAlertsClick
        )
    }
}
