/*
 * Lays out a full-size content box with a draggable sheet surface above it and a footer pinned to
 * the bottom. The sheet's vertical position comes from the ScaffoldState's AnchoredDraggableState.
 * Each size change of the sheet passes the layout height, sheet height and peek height in pixels
 * back to that state, which rebuilds its anchors from them. Sheet content writes its footer into
 * the shared footer state through a SheetScope. The measured footer height then pads the sheet's
 * column so its end stays above the footer. SheetScaffold only forwards to this composable.
 */
package app.ui.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.sheet.DragHandle
import kotlin.math.roundToInt

/**
 * A screen with [content] under a bottom sheet holding [sheetContent]. The sheet peeks
 * [sheetPeekHeight] high while SHOWN and grows to its content's height when EXPANDED; a drag (while
 * [sheetSwipeEnabled]) settles only at [sheetDetents].
 */
@Composable
fun AppBottomSheetScaffold(
    modifier: Modifier = Modifier,
    sheetContent: @Composable SheetScope.() -> Unit,
    sheetPeekHeight: Dp = 0.dp,
    sheetDetents: Set<ScaffoldState.Value> = ScaffoldState.Value.entries.toSet(),
    sheetState: ScaffoldState = rememberAppBottomSheetState(),
    sheetSwipeEnabled: Boolean = true,
    sheetShape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    sheetContainerColor: Color = MaterialTheme.colorScheme.surface,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Set by the content's footer calls through SheetScopeImpl; null means no footer is drawn.
    val footer = remember { mutableStateOf<FooterState?>(null) }
    // Filled by FooterSizeUpdater from the footer's measured size; it stays 0.dp until a footer is
    // measured.
    val footerHeight = remember { mutableStateOf(0.dp) }
    // Runs after each successful composition so the anchors follow a changed detent set;
    // updateDetents returns early when the set is equal to the current one.
    SideEffect { sheetState.updateDetents(sheetDetents) }

    BoxWithConstraints(modifier.fillMaxSize()) {
        // Pixel height that all sheet offsets are measured from; HIDDEN sits exactly here, just
        // below the visible area.
        val layoutHeight = constraints.maxHeight.toFloat()
        val peekPx = with(density) { sheetPeekHeight.toPx() }
        Box(Modifier.fillMaxSize()) { content() }
        Surface(
            modifier = Modifier
                .testTag(SHEET_TAG)
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .onSizeChanged { sheetState.updateMetrics(layoutHeight, it.height.toFloat(), peekPx) }
                .offset {
                    // The offset is NaN until the state has anchors, which first happens after
                    // onSizeChanged. Placing the sheet at layoutHeight until then keeps it off
                    // screen instead of flashing at the top.
                    val offset = sheetState.anchoredState.draggable.offset
                    IntOffset(0, if (offset.isNaN()) layoutHeight.roundToInt() else offset.roundToInt())
                }
                .anchoredDraggable(
                    sheetState.anchoredState.draggable,
                    Orientation.Vertical,
                    enabled = sheetSwipeEnabled && sheetState.isVisible,
                ),
            shape = sheetShape,
            color = sheetContainerColor,
            shadowElevation = 8.dp,
        ) {
            // Bottom padding equal to the footer's height keeps the sheet's last rows from being
            // covered by the pinned footer.
            Column(Modifier.padding(bottom = footerHeight.value)) {
                DragHandle(Modifier.align(Alignment.CenterHorizontally))
                // Keyed on this column scope so the scope is rebuilt only when that scope changes;
                // body sections use its column for their weight modifier.
                val scope = remember(this) { SheetScopeImpl(sheetState, footer, this) }
                scope.sheetContent()
            }
        }
        val slot = remember(sheetContainerColor) { FooterContentSlot(sheetContainerColor) }
        // The footer shows only while the sheet is visible. Keying on the owner makes a footer
        // from a new caller fade in, while updates from the same caller keep the current content
        // in place.
        AnimatedContent(
            targetState = footer.value.takeIf { sheetState.isVisible },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Transparent)
                .onSizeChanged(FooterSizeUpdater(context, footerHeight)),
            transitionSpec = { FadeTransitionSpec(this) },
            contentKey = { it?.owner },
            label = "DynamicallySizedBottomSheetFooterContent",
        ) { slot(this, it) }
    }
}

/** Test tag of the sheet's surface. */
const val SHEET_TAG = "AppBottomSheet"

/** [AppBottomSheetScaffold] as the screens with a header/body/footer sheet call it. */
@Composable
fun SheetScaffold(
    modifier: Modifier = Modifier,
    sheetContent: @Composable SheetScope.() -> Unit,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    sheetPeekHeight: Dp = 0.dp,
    content: @Composable () -> Unit,
) = AppBottomSheetScaffold(
    modifier = modifier,
    sheetContent = sheetContent,
    sheetPeekHeight = sheetPeekHeight,
    sheetState = scaffoldState,
    content = content,
)
