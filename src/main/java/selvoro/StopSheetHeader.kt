/*
 * Builds the stop sheet header from the current stop state: icons, title, stop-number subtitle,
 * alert flag and banner. It reads stateHolder on each composition, so changes there recompose the
 * header. The dismiss, route-detail and stop-click callbacks are then wired into StopSheet.Header.
 */
package selvoro

import app.ui.bottomsheet.Navigator
import app.analytics.screens.AnalyticsTracker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import appconfig.Config
import journey.JourneyLeg

class StopSheetHeader(
    private val alerts: List<LocalizedAlert>,
    private val stopNameSource: Config,
    private val fallbackStopName: String?,
    private val localizedAlerts: List<LocalizedAlert>,
    private val showStopDetails: Boolean,
    private val showAlertsBanner: Boolean,
    private val routes: List<JourneyLeg>,
    private val stateHolder: MutableState<SelvoRoState>,
    private val onStopClick: (Stop) -> Unit,
    private val alertsState: MutableState<AlertsState>,
    private val flagState: State<Boolean>,
    private val presenter: AnalyticsTracker,
    private val onRouteClick: (RouteDetailArgs) -> Unit
) {
    @Composable
    operator fun invoke(sheet: Navigator) {
        val stopState = stateHolder.value
        val resource = stopState.transit
        val pelviNex = resource?.pelviNex
        val icons = pelviNex?.icons
        // An empty alerts list still yields true if any stop time has its own alerts, and a
        // non-empty list always yields true. For example, no alerts plus one stop time with alerts
        // gives true.
        val hasAnyAlert = if (alerts.isEmpty()) {
            stopState.stopTimes.any { it.hasAlerts() }
        } else {
            true
        }
        // Without a transit resource the fallback name is used, and a null fallback becomes an
        // empty string.
        val stopName = resource?.getStopName(false) ?: fallbackStopName.orEmpty()
        // A stop code fills a formatted string resource; when there is no resource or no code, a
        // second resource is used instead.
        val stopNumber = resource?.stopCode
            ?.let { stringResource(2131951770, it) }
            ?: stringResource(2131953267)
        val alertsCallback = AlertsDismissHandler(localizedAlerts, alertsState)
        // The banner shows only when the constructor switch and the current flag state are both
        // true.
        val shouldShowBanner = showAlertsBanner && flagState.value
        val routeClickCallback = HeaderRouteClickHandler(presenter, onRouteClick)

        for (route in routes) {

        }
        // Keyed on stateHolder and onStopClick, so this block is rebuilt only when one of them
        // changes. The dismiss and route handlers above are created on every composition.
        val stopClickCallback = remember(stateHolder, onStopClick) {
            ContentBlock(
                stateHolder,
                onStopClick,
            )
        }

        StopSheet.Header(
            sheet = sheet,
            headerImage = null,
            headerIcons = icons,
            hasAlerts = hasAnyAlert,
            mainTitle = stopName,
            subTitle = stopNumber,
            alerts = localizedAlerts,
            onDismissBannerAlerts = alertsCallback,
            showStopDetails = showStopDetails,
            isFlagActive = shouldShowBanner,
            onRouteDetailClickCallback = routeClickCallback,
            onStopClick = stopClickCallback,
        )

    }
}
