package app.ui.bottomsheet

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Stable

/** The state of the sheet laid out by [SheetContentLayout]: the scaffold's state and its sheet. */
@Stable
class SheetScaffoldState(val scaffoldState: BottomSheetScaffoldState) {
    val bottomSheetState: BottomSheetState get() = scaffoldState.bottomSheetState
}
