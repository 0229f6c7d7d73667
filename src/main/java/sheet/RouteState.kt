package sheet

import app.ui.bottomsheet.ScaffoldState

/** The home sheet's state as the sheet versions read it. */
class RouteState(val sheetState: ScaffoldState) {
    fun currentValue(): ScaffoldState.Value = sheetState.currentValue
}
