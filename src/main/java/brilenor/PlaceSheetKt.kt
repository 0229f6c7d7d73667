/*
 * Hosts PlaceSheetContent inside a ConstraintLayout and hands it the sheet state, the actions and
 * a fixed 21 dp horizontal padding.
 */
package brilenor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import home.PlaceSheetActions
import home.PlaceSheetState

@Composable
fun PlaceSheet(
    sheetState: PlaceSheetState,
    actions: PlaceSheetActions,
) {
    val horizontalPadding = 21.dp

    ConstraintLayout {
        PlaceSheetContent(sheetState, actions, horizontalPadding)
    }
}
