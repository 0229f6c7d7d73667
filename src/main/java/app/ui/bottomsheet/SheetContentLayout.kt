/*
 * Lays out a bottom sheet whose height follows its measured parts, with a footer pinned to the
 * bottom of the box. Each pass sums the header, title, actions and padding heights and caps the
 * sum so that body and footer fit below the top spacing. A keyed effect restarts whenever the
 * total changes. The footer is drawn outside the scaffold, and its measured height is written back
 * into footerHeightState, which feeds the cap and the total on the next pass.
 */
package app.ui.bottomsheet

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.FabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtMost
import kotlinx.coroutines.CoroutineScope

class SheetContentLayout(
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
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Inside invoke, scope is the BoxWithConstraintsScope parameter, while this.scope below is
        // the CoroutineScope field.
        val availableHeight = scope.maxHeight - SheetTopSpacing
        // The sheet body is capped so that it fits together with the footer in the available height
        val contentHeight = (minHeight.coerceAtMost(headerHeightState.value) + titleHeightState.value +
            actionsHeightState.value + paddingHeight).coerceAtMost(availableHeight - footerHeightState.value)
        // Example: availableHeight 600dp, footer 80dp, minHeight 100dp and header 120dp (the
        // smaller, 100dp, counts), title 40dp, actions 60dp and padding 16dp give 216dp, under the
        // 520dp cap, so sheetHeight is 296dp.
        val sheetHeight = footerHeightState.value + contentHeight
        // Keyed on sheetHeight, the effect is cancelled and relaunched each time the total
        // changes.
        LaunchedEffect(sheetHeight, SheetHeightEffect(sheetState, sheetHeight, contentHeightState))
        val sheetBackgroundColor = if (dragAnchor is AnchorState.Expanded) color else Color.Transparent
        // The arguments are positional in the Material scaffold's order; reading
        // animatedHeight.value as the peek height makes this composition follow that animation.
        BottomSheetScaffold(
            SheetColumnContent(
                paddingHeight, contentHeight, availableHeight, color, shape, dismissible, titleContent,
                dragAnchor, footerHeightState, actionsHeightState, this.scope
            ),
            modifier,
            sheetState.scaffoldState,
            null,
            null,
            null,
            FabPosition.Center,
            false,
            shape,
            elevation,
            sheetBackgroundColor,
            sheetContentColor,
            animatedHeight.value,
            Color.Transparent,
            contentColor,
            ScaffoldBodyContent(
                animatedHeight, density, footerContent, sheetState, contentHeight, color, shape,
                footerHeightState
            )
        )
        val footer = footerState.value
        // The footer is only shown while the sheet is expanded
        val visibleFooter = if (!sheetState.bottomSheetState.isExpanded) null else footer
        // The size reported here is that of the footer container, and it feeds footerHeightState
        // and, through it, the cap and the total on the next recomposition.
        AnimatedContent(
            targetState = visibleFooter,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .onSizeChanged(FooterSizeUpdater(context, footerHeightState)),
            transitionSpec = FadeTransitionSpec,
            label = "DynamicallySizedBottomSheetFooterContent",
            content = { FooterContentSlot(color)(this, it) }
        )
    }
}
