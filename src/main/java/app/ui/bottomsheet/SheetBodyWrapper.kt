/*
 * Packs the sheet's settings into a no-argument composable, so the sheet body can be passed around
 * as a value and rendered later by a single call to SheetContent.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

class SheetBodyWrapper(
    private val modifier: Modifier,
    private val content: @Composable ColumnScope.() -> Unit,
    private val peekHeight: Dp,
    private val onDismiss: () -> Unit,
    private val anchor: AnchorState,
    private val sheetState: SheetScaffoldState,
    private val shape: Shape,
    private val elevation: Dp,
    private val containerColor: Color,
    private val dismissible: Boolean,
    private val contentColor: Color,
    private val borderColor: Color,
    private val footerContent: @Composable ColumnScope.() -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All thirteen fields go in declaration order as positional arguments, so any added or
        // reordered field must match SheetContent's parameter order.
        SheetContent(modifier, content, peekHeight, onDismiss, anchor, sheetState, shape, elevation, containerColor, dismissible, contentColor, borderColor, footerContent)
    }
}
