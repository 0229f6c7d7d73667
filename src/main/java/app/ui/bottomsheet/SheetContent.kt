/*
 * Lays out the body of a bottom sheet inside a bordered Surface. The caller's content always
 * shows, and the footer shows only once the sheet counts as expanded. Back presses go to the
 * dismiss callback only when the sheet is dismissible.
 */
package app.ui.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sheet body: at least [peekHeight] high, [content] and, while the sheet is expanded, the
 * footer below it. A dismissible sheet is dismissed by back.
 */
@Composable
fun SheetContent(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
    peekHeight: Dp,
    onDismiss: () -> Unit,
    anchor: AnchorState,
    sheetState: SheetScaffoldState,
    shape: Shape,
    elevation: Dp,
    containerColor: Color,
    dismissible: Boolean,
    contentColor: Color,
    borderColor: Color,
    footerContent: @Composable ColumnScope.() -> Unit
) {
    // Registered only while dismissible, so a sheet that is not dismissible lets back fall through
    // to other handlers.
    BackHandler(enabled = dismissible, onBack = onDismiss)
    Surface(
        modifier = modifier.fillMaxWidth().heightIn(min = peekHeight),
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        shadowElevation = elevation,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Column {
            content()
            // Either signal is enough: the footer shows when the anchor says Expanded even while
            // the scaffold's sheet does not, and the other way round.
            if (anchor is AnchorState.Expanded || sheetState.bottomSheetState.isExpanded) footerContent()
        }
    }
}
