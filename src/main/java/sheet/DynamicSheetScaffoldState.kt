package sheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ui.bottomsheet.ScaffoldState

/** The home's dynamically sized sheet scaffold: its [sheetState] and whether its back [navigator] acts. */
class DynamicSheetScaffoldState(val sheetState: ScaffoldState) {
    val navigator = SheetNavigator()

    class SheetNavigator {
        var isEnabled: Boolean by mutableStateOf(true)
    }

    /** Hides the sheet, then calls [onDismissed]. */
    suspend fun dismiss(onDismissed: () -> Unit) = sheetState.hide(onDismissed)
}
