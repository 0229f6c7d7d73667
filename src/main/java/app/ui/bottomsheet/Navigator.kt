package app.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * What a sheet's content is given: the sheet's state, and the slots its sections go to. Header
 * and content go into the sheet's column (the content scrolls when the sheet is full); the footer
 * stays pinned at the bottom while the sheet shows.
 */
@Stable
interface Navigator {
    val sheetState: ScaffoldState
    val footer: MutableState<FooterState?>
    val column: ColumnScope
}

/** The scope of [SheetScaffold]'s and [AppBottomSheetScaffold]'s sheet content. */
@Stable
interface SheetScope : Navigator

internal class SheetScopeImpl(
    override val sheetState: ScaffoldState,
    override val footer: MutableState<FooterState?>,
    override val column: ColumnScope,
) : SheetScope

/** A footer put into a sheet: laid out as a column with these settings. */
class FooterState(
    val modifier: Modifier,
    val verticalArrangement: Arrangement.Vertical,
    val horizontalAlignment: Alignment.Horizontal,
    internal val owner: Any,
    val content: @Composable ColumnScope.() -> Unit,
)

/** The sheet's fixed top part, sized by its content. */
@Composable
fun DynamicallySizedBottomSheetHeader(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier, content = content)
}

@Composable
@JvmName("dynamicallySizedBottomSheetHeaderIn")
fun Navigator.DynamicallySizedBottomSheetHeader(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = DynamicallySizedBottomSheetHeader(this, modifier, content)

/** The sheet's body: as high as its content, scrolling once the sheet has no more room. */
@Composable
fun DynamicallySizedBottomSheetContent(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    val fill = with(navigator.column) { Modifier.weight(1f, fill = false) }
    Column(
        fill.verticalScroll(rememberScrollState()).then(modifier),
        verticalArrangement,
        horizontalAlignment,
        content,
    )
}

@Composable
@JvmName("dynamicallySizedBottomSheetContentIn")
fun Navigator.DynamicallySizedBottomSheetContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = DynamicallySizedBottomSheetContent(this, modifier, verticalArrangement, horizontalAlignment, content)

/** A second body section, below the content; scrolls like it. */
@Composable
fun Navigator.DynamicallySizedBottomSheetMiddle(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = DynamicallySizedBottomSheetContent(this, modifier, content = content)

/**
 * Puts [content] in the sheet's footer for as long as this call stays in the composition; a later
 * footer replaces it.
 */
@Composable
fun DynamicallySizedBottomSheetFooter(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    val owner = remember { Any() }
    SideEffect {
        navigator.footer.value = FooterState(modifier, verticalArrangement, horizontalAlignment, owner, content)
    }
    DisposableEffect(navigator, owner) {
        onDispose {
            if (navigator.footer.value?.owner === owner) navigator.footer.value = null
        }
    }
}

@Composable
@JvmName("dynamicallySizedBottomSheetFooterIn")
fun Navigator.DynamicallySizedBottomSheetFooter(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = DynamicallySizedBottomSheetFooter(this, modifier, verticalArrangement, horizontalAlignment, content)

@Composable
fun SheetScope.SheetHeader(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    DynamicallySizedBottomSheetHeader(this, modifier, content)

@Composable
fun SheetScope.SheetBody(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    DynamicallySizedBottomSheetContent(this, modifier, content = content)

@Composable
fun SheetScope.SheetFooter(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    DynamicallySizedBottomSheetFooter(this, modifier, content = content)

/** A sheet's content laid out as one column, its children aligned by [alignment]. */
@Composable
fun SheetContainer(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = DynamicallySizedBottomSheetContent(navigator, modifier, horizontalAlignment = alignment, content = content)
