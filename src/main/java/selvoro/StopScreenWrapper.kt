/*
 * Captures stop details, display switches and user callbacks, then renders them through
 * StopScreen.Content when invoked in composition. The class keeps no state of its own: every field
 * is a val and each invoke passes the same stored values. Showing changed data therefore takes a
 * new wrapper instance.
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

class StopScreenWrapper(
    private val state: Navigator,
    private val stopName: String,
    private val stopNumber: String,
    private val resource: MeepResource.Item.Single,
    private val resourceId: String,
    private val coordinate: Coordinate,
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
        // Named arguments keep the mapping explicit. This matters because many parameters share
        // types, such as the () -> Unit callbacks onDismiss, onClose and onRefresh and the
        // Booleans showAlerts and showMap. Note that showAlerts is passed as showAlertsBanner.
        StopScreen.Content(
            navigationPresenter = state,
            stopName = stopName,
            stopNumber = stopNumber,
            resource = resource,
            resourceId = resourceId,
            coordinate = coordinate,
            routes = routes,
            showAlertsBanner = showAlerts,
            showMap = showMap,
            onRouteClick = onRouteClick,
            onCoordinateClick = onCoordinateClick,
            onError = onError,
            onDismiss = onDismiss,
            onClose = onClose,
            onExpandedChange = onExpandedChange,
            onRefresh = onRefresh,
            onStopClick = onStopClick,
            onAlertsClick = onAlertsClick
        )
    }
}
