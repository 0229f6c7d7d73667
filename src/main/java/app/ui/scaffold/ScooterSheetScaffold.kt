/*
 * Stacks full-size content under an elevated surface with rounded top corners, pinned to the
 * bottom. The surface shows a handle and then either the sheet content or an empty spacer, chosen
 * by a shared state object whose flag the handle toggles. Callers create that state with
 * rememberSheetScaffoldState and pass it in, so they can also read or set the flag.
 */
package app.ui.scaffold

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.sheet.DragHandle

/** Whether the sheet is open; a closed sheet shows [sheetPeekHeight] of itself. */
@Stable
class SheetScaffoldState(expanded: Boolean) {
    /**
     * Held in snapshot state, so a write from the handle or from the caller recomposes the sheet.
     */
    var isExpanded by mutableStateOf(expanded)
}

/**
 * remember has no key, so expanded only sets the initial value; the state is lost when the caller
 * leaves composition.
 */
@Composable
fun rememberSheetScaffoldState(expanded: Boolean = true): SheetScaffoldState = remember { SheetScaffoldState(expanded) }

/** A map (or other [content]) under a sheet at the bottom that a tap on its handle opens and closes. */
@Composable
fun ScooterSheetScaffold(
    modifier: Modifier = Modifier,
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetPeekHeight: Int,
    scaffoldState: SheetScaffoldState,
    content: @Composable () -> Unit,
) {
    Box(modifier) {
        // The content fills the whole box, and the sheet draws over its lower part instead of
        // shrinking it.
        Box(Modifier.fillMaxSize()) { content() }
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            shadowElevation = 8.dp,
        ) {
            Column {
                // Only a tap toggles the sheet; the handle has no drag gesture.
                DragHandle(Modifier.align(Alignment.CenterHorizontally).clickable { scaffoldState.isExpanded = !scaffoldState.isExpanded })
                // Collapsing removes the content from composition and loses its remembered state.
                // The spacer's minimum height is sheetPeekHeight in dp, so 80 gives 80 dp below
                // the handle's 20 dp.
                if (scaffoldState.isExpanded) sheetContent() else Box(Modifier.heightIn(min = sheetPeekHeight.dp))
            }
        }
    }
}
