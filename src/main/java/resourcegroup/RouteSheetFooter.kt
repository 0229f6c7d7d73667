package resourcegroup

import E.o_2
import androidx.compose.runtime.Composable
import app.meep.domain.models.MeepResource
import app.home.CoordinatesSelectHandler
import app.ui.bottomsheet.PoiAction
import poi.PoiActionsBar
import providers.LocationManagerProvider

/**
 * The action bar targets the group's position; headerStyle may be null and is passed through as
 * is.
 */
class RouteSheetFooter(
    private val headerStyle: PoiAction?,
    private val group: MeepResource.Item.Group,
    private val onCancel: CoordinatesSelectHandler,
    private val onFollow: LocationManagerProvider,
) {
    @Composable
    operator fun invoke(scope: o_2) {
        PoiActionsBar(
            poiAction = headerStyle,
            coordinate = group.position,
            onCancel = onCancel,
            onFollow = onFollow,
        )
    }
}
