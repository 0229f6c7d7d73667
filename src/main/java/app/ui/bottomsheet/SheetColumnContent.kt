/*
 * Draws the sheet of SheetContentLayout as a composable function object. An outer column, capped
 * at availableHeight and painted with color in shape, holds the title in an inner column of fixed
 * contentHeight. While dragAnchor is Expanded, a spacer as tall as the footer's current height
 * follows the title.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

/**
 * The sheet of [SheetContentLayout]: the title part, [contentHeight] high (at most the available
 * height), and below it room for the footer that is drawn over the sheet while it is expanded.
 */
class SheetColumnContent(
    private val paddingHeight: Dp,
    private val contentHeight: Dp,
    private val availableHeight: Dp,
    private val color: Color,
    private val shape: Shape,
    private val dismissible: Boolean,
    private val titleContent: @Composable () -> Unit,
    private val dragAnchor: AnchorState,
    private val footerHeightState: MutableState<Dp>,
    private val actionsHeightState: MutableState<Dp>,
    private val scope: CoroutineScope
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        Column(
            Modifier.fillMaxWidth().heightIn(max = availableHeight).background(color, shape)
        ) {
            // The height is fixed at contentHeight whatever the title measures, while the outer
            // heightIn still caps the whole sheet at availableHeight.
            Column(Modifier.fillMaxWidth().height(contentHeight)) {
                titleContent()
            }
            // Reading the state makes the spacer follow footer size changes. With a 56.dp footer,
            // 56.dp of room is added below the title only when Expanded, and none when Collapsed.
            if (dragAnchor is AnchorState.Expanded) Spacer(Modifier.height(footerHeightState.value))
        }
    }
}
