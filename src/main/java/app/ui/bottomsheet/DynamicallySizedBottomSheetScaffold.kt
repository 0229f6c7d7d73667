package app.ui.bottomsheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The state of a [DynamicallySizedBottomSheetScaffold]: shown at its content's height, or hidden. */
@Stable
class DynamicallySizedBottomSheetState(val scaffoldState: ScaffoldState) {

    enum class Visibility { HIDDEN, VISIBLE }

    val isVisible: Boolean get() = scaffoldState.isVisible

    suspend fun show() = scaffoldState.show()

    suspend fun hide() = scaffoldState.hide()
}

@Composable
fun rememberDynamicallySizedBottomSheetState(
    visibility: DynamicallySizedBottomSheetState.Visibility = DynamicallySizedBottomSheetState.Visibility.VISIBLE,
): DynamicallySizedBottomSheetState {
    val scaffoldState = rememberAppBottomSheetState(
        if (visibility == DynamicallySizedBottomSheetState.Visibility.HIDDEN) ScaffoldState.Value.HIDDEN else ScaffoldState.Value.SHOWN,
    )
    return remember(scaffoldState) { DynamicallySizedBottomSheetState(scaffoldState) }
}

/**
 * A screen with [content] under a sheet as high as its [sheetContent] (at most the screen), or,
 * with a [sheetPeekHeight], peeking that high and dragged up to its content's height.
 */
@Composable
fun DynamicallySizedBottomSheetScaffold(
    modifier: Modifier = Modifier,
    sheetContent: @Composable SheetScope.() -> Unit,
    sheetState: DynamicallySizedBottomSheetState = rememberDynamicallySizedBottomSheetState(),
    sheetShape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    sheetPeekHeight: Dp? = null,
    content: @Composable () -> Unit,
) = AppBottomSheetScaffold(
    modifier = modifier,
    sheetContent = sheetContent,
    sheetPeekHeight = sheetPeekHeight ?: Dp.Infinity,
    sheetDetents = if (sheetPeekHeight == null) setOf(ScaffoldState.Value.SHOWN) else setOf(ScaffoldState.Value.SHOWN, ScaffoldState.Value.EXPANDED),
    sheetState = sheetState.scaffoldState,
    sheetShape = sheetShape,
    content = content,
)
