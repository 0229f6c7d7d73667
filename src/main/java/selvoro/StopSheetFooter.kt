/*
 * Renders the stop sheet's action bar for one coordinate. Coordinate selection goes to
 * onCoordinateClick and sign-in navigation goes to onDismiss.
 */
package selvoro

import app.ui.bottomsheet.Navigator
import androidx.compose.runtime.Composable
import app.meep.domain.models.coordinate.Coordinate
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.PoiActionsBar

class StopSheetFooter(
    private val footerState: PoiAction,
    private val coordinate: Coordinate,
    private val onCoordinateClick: (Coordinate) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(sheet: Navigator) {
        // The bar's sign-in request is routed to onDismiss, so callers receive a dismiss rather
        // than a separate sign-in callback.
        PoiActionsBar(
            action = footerState,
            coordinate = coordinate,
            onCoordinateSelected = onCoordinateClick,
            navigateToSignIn = onDismiss
        )
    }
}
