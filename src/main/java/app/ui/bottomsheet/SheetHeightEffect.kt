package app.ui.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

/**
 * The effect run when the sheet's height changes: stores the new height, which the body behind
 * the sheet reads while the sheet is expanded.
 */
fun SheetHeightEffect(
    sheetState: SheetScaffoldState,
    sheetHeight: Dp,
    contentHeightState: MutableState<Dp>
): suspend CoroutineScope.() -> Unit = {
    contentHeightState.value = sheetHeight
}
