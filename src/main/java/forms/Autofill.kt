/*
 * Registers an autofill node in the composition's autofill tree, keeps its window bounds current
 * on each layout, and requests or cancels filling as focus changes.
 */
package forms

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree

/** Offers the system's autofill of [type] while focused; [onFill] gets the value chosen. */
@Suppress("DEPRECATION")
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(type: AutofillType, onFill: (String) -> Unit): Modifier = composed {
    // Keeping the latest onFill in state lets the node, which is rebuilt only when type changes,
    // call the current lambda.
    val currentOnFill = rememberUpdatedState(onFill)
    val node = remember(type) { AutofillNode(autofillTypes = listOf(type), onFill = { currentOnFill.value(it) }) }
    val autofill = LocalAutofill.current
    val autofillTree = LocalAutofillTree.current
    DisposableEffect(autofillTree, node) {
        autofillTree += node
        // Removing the node by id on dispose keeps nodes of departed fields out of the shared
        // tree.
        onDispose { autofillTree.children.remove(node.id) }
    }
    onGloballyPositioned { node.boundingBox = it.boundsInWindow() }
        .onFocusChanged {
            // Autofill may be absent, and then focus changes do nothing.
            if (it.isFocused) autofill?.requestAutofillForNode(node) else autofill?.cancelAutofillForNode(node)
        }
}
