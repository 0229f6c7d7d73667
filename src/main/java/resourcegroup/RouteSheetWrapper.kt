/*
 * Holds every argument the resource alerts screen needs and forwards them unchanged when invoked
 * as a composable, so that the screen can be described by one object and drawn later.
 */
package resourcegroup

import androidx.compose.runtime.Composable
import app.meep.domain.models.MeepResource
import app.home.CoordinatesSelectHandler
import app.home.ZoneGroupSelectHandler
import journey.JourneyLeg
import app.ui.bottomsheet.Navigator
import providers.BuildProductProvider
import providers.LocationManagerProvider
import providers.SheetStateHandler
import providers.ZoneStateHandler

class RouteSheetWrapper(
    private val sheetStyle: Navigator?,
    private val group: MeepResource.Item.Group,
    private val alerts: List<JourneyLeg>?,
    private val onDismiss: () -> Unit,
    private val onZoneSelected: ZoneGroupSelectHandler?,
    private val zoneState: ZoneStateHandler,
    private val sheetState: SheetStateHandler,
    private val onCancel: CoordinatesSelectHandler,
    private val onFollow: LocationManagerProvider?,
    private val onStopClick: BuildProductProvider?,
) {
    @Composable
    operator fun invoke() {
        // Each field maps onto one screen parameter. The alerts field holds journey legs and goes
        // in as tripLegs, and onDismiss becomes onClose. The nullable fields are passed on as they
        // are, null included.
        ResourceAlertsScreen(
            sheetStyle = sheetStyle,
            group = group,
            tripLegs = alerts,
            onClose = onDismiss,
            onZoneSelected = onZoneSelected,
            zoneState = zoneState,
            sheetState = sheetState,
            onCancel = onCancel,
            onFollow = onFollow,
            onStopClick = onStopClick,
        )
    }
}
