package selvoro

import E.o_2
import androidx.compose.runtime.Composable
import app.meep.domain.models.coordinate.Coordinate
import app.ui.bottomsheet.PoiAction
import poi.PoiActionsBar

/**
 * Passes its values straight to PoiActionsBar; the sheet argument is not read.
 */
class StopSheetFooter(
    private val footerState: PoiAction,
    private val coordinate: Coordinate,
    private val onCoordinateClick: (Coordinate) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(sheet: o_2) {
        PoiActionsBar(
            action = footerState,
            coordinate = coordinate,
            onCoordinateClick = onCoordinateClick,
            onDismiss = onDismiss
        )
    }
}
