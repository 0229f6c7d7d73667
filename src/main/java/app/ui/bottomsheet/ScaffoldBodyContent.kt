package app.ui.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * The body behind the sheet of [SheetContentLayout]: [content] over the whole scaffold, bottom
 * padded by the sheet's animated height, or by its full height while it is expanded.
 */
class ScaffoldBodyContent(
    private val animatedHeight: State<Dp>,
    private val density: Density,
    private val content: @Composable () -> Unit,
    private val sheetState: SheetScaffoldState,
    private val contentHeight: Dp,
    private val color: Color,
    private val shape: Shape,
    private val footerHeightState: MutableState<Dp>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        val bottom = if (sheetState.bottomSheetState.isExpanded) {
            contentHeight + footerHeightState.value
        } else {
            animatedHeight.value
        }
        Box(Modifier.fillMaxSize().padding(bottom = bottom)) {
            content()
        }
    }
}
