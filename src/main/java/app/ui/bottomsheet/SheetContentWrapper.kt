/*
 * Wraps the sheet layout in BoxWithConstraints, so the layout receives the incoming maximum height
 * and sizes the sheet against it.
 */
package app.ui.bottomsheet

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

/**
 * Carries everything the layout needs; the layout reads the MutableState height fields and writes
 * the footer height back into them.
 */
class SheetContentWrapper(
    private val minHeight: Dp,
    private val paddingHeight: Dp,
    private val sheetState: SheetScaffoldState,
    private val dragAnchor: AnchorState,
    private val color: Color,
    private val modifier: Modifier,
    private val shape: Shape,
    private val elevation: Dp,
    private val sheetContentColor: Color,
    private val contentColor: Color,
    private val headerHeightState: MutableState<Dp>,
    private val titleHeightState: MutableState<Dp>,
    private val actionsHeightState: MutableState<Dp>,
    private val footerHeightState: MutableState<Dp>,
    private val contentHeightState: MutableState<Dp>,
    private val animatedHeight: State<Dp>,
    private val dismissible: Boolean,
    private val titleContent: @Composable () -> Unit,
    private val scope: CoroutineScope,
    private val density: Density,
    private val footerContent: @Composable () -> Unit,
    private val footerState: MutableState<FooterState>,
    private val context: Context
) : @Composable () -> Unit {
    /**
     * Each recomposition builds a fresh SheetContentLayout; the heights live in the MutableState
     * objects passed in, so they persist across these rebuilds.
     */
    @Composable
    override fun invoke() {
        // All twenty-three fields pass positionally in declaration order and match
        // SheetContentLayout's identical constructor list, so adding or reordering one means
        // changing both classes together.
        BoxWithConstraints(
            content = SheetContentLayout(minHeight, paddingHeight, sheetState, dragAnchor, color, modifier, shape, elevation, sheetContentColor, contentColor, headerHeightState, titleHeightState, actionsHeightState, footerHeightState, contentHeightState, animatedHeight, dismissible, titleContent, scope, density, footerContent, footerState, context)
        )
    }
}
