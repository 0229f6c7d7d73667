/*
 * Stands for Material 2 Compose's bottom sheet scaffold (androidx.compose.material, not served
 * here): only the members the app calls, laid over Material 3's BottomSheetScaffold and SheetState.
 * The sheet rests collapsed (at its peek height) or expanded.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package androidx.compose.material

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.BottomSheetScaffold as M3BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState as M3BottomSheetScaffoldState
import androidx.compose.material3.rememberBottomSheetScaffoldState as rememberM3BottomSheetScaffoldState

/** Where the floating action button sits: at the bottom end or bottom centre of the body. */
@JvmInline
value class FabPosition private constructor(private val value: Int) {
    companion object {
        val Center = FabPosition(0)
        val End = FabPosition(1)
    }
}

/** The sheet's state; it is expanded when Material 3's sheet has settled at its full height. */
@Stable
class BottomSheetState internal constructor(internal val sheetState: SheetState) {
    val isExpanded: Boolean get() = sheetState.currentValue == SheetValue.Expanded
}

@Stable
class BottomSheetScaffoldState internal constructor(internal val state: M3BottomSheetScaffoldState) {
    val bottomSheetState: BottomSheetState = BottomSheetState(state.bottomSheetState)
}

/** A scaffold state whose sheet starts collapsed and can't be hidden, as Material 2's. */
@Composable
fun rememberBottomSheetScaffoldState(): BottomSheetScaffoldState {
    val state = rememberM3BottomSheetScaffoldState()
    return remember(state) { BottomSheetScaffoldState(state) }
}

@Composable
fun BottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier,
    scaffoldState: BottomSheetScaffoldState,
    topBar: (@Composable () -> Unit)?,
    snackbarHost: (@Composable (SnackbarHostState) -> Unit)?,
    floatingActionButton: (@Composable () -> Unit)?,
    floatingActionButtonPosition: FabPosition,
    sheetGesturesEnabled: Boolean,
    sheetShape: Shape,
    sheetElevation: Dp,
    sheetBackgroundColor: Color,
    sheetContentColor: Color,
    sheetPeekHeight: Dp,
    backgroundColor: Color,
    contentColor: Color,
    content: @Composable (PaddingValues) -> Unit
) {
    M3BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState.state,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = sheetShape,
        sheetContainerColor = sheetBackgroundColor,
        sheetContentColor = sheetContentColor,
        sheetShadowElevation = sheetElevation,
        sheetDragHandle = null,
        sheetSwipeEnabled = sheetGesturesEnabled,
        topBar = topBar,
        snackbarHost = snackbarHost ?: {},
        containerColor = backgroundColor,
        contentColor = contentColor
    ) { padding ->
        Box(Modifier.fillMaxSize()) {
            content(padding)
            if (floatingActionButton != null) {
                val alignment =
                    if (floatingActionButtonPosition == FabPosition.Center) Alignment.BottomCenter else Alignment.BottomEnd
                // Material 2 puts the button just above the collapsed sheet.
                val end = if (floatingActionButtonPosition == FabPosition.End) 16.dp else 0.dp
                Box(Modifier.align(alignment).padding(end = end, bottom = sheetPeekHeight + 16.dp)) {
                    floatingActionButton()
                }
            }
        }
    }
}
