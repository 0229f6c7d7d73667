/*
 * Draws the actions bar at the bottom of the group sheet, anchored at the group's position and
 * using the optional header action.
 */
package resourcegroup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.meep.domain.models.MeepResource
import app.home.NavigateToChatAction
import app.ui.bottomsheet.PoiAction
import app.navigation.screens.OpenMapHandler
import app.ui.bottomsheet.PoiActionsBar

class RouteSheetFooter(
    private val headerStyle: PoiAction?,
    private val group: MeepResource.Item.Group,
    private val onCancel: NavigateToChatAction,
    private val onFollow: OpenMapHandler,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A selected coordinate is forwarded to onCancel, and the sign-in navigation calls
        // onFollow with no arguments; the column scope is not used.
        PoiActionsBar(
            action = headerStyle,
            coordinate = group.position,
            onCoordinateSelected = { onCancel(it) },
            navigateToSignIn = { onFollow() },
        )
    }
}
