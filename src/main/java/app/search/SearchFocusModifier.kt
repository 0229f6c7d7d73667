/*
 * Connects a composable to the Compose autofill system. It builds one AutofillNode for the given
 * autofill types and registers it in the autofill tree while the element is in composition. It
 * keeps the node's window bounds current from layout and asks autofill to start or stop as focus
 * changes. Filled values are sent to the newest onFill.
 */
package app.search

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

// Registers an autofill node for this element and requests or cancels autofill as its focus changes
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.applyFocusSearch(
    itemFocusRequester: Array<AutofillType>,
    onFill: (String) -> Unit,
): Modifier =
    composed {
        val searchFocusManager = LocalAutofill.current
        // rememberUpdatedState lets the remembered node call the newest onFill without being
        // rebuilt when the caller passes a new lambda.
        val currentOnFill = rememberUpdatedState(onFill)
        // Keyed on a List copy because arrays compare by identity while lists compare by contents.
        // A new array with the same types therefore keeps the same node.
        val searchCoordinatesRequester = remember(itemFocusRequester.toList()) {
            AutofillNode(
                onFill = { currentOnFill.value(it) },
                autofillTypes = itemFocusRequester.toList()
            )
        }
        val searchAutofillTree = LocalAutofillTree.current
        DisposableEffect(searchAutofillTree, searchCoordinatesRequester) {
            // The node is stored under its id and removed on dispose. A node replaced after a
            // change of types or tree therefore doesn't linger in the old tree.
            searchAutofillTree.children[searchCoordinatesRequester.id] = searchCoordinatesRequester
            onDispose {
                searchAutofillTree.children.remove(searchCoordinatesRequester.id)
            }
        }

        // Bounds are refreshed on each global positioning, so the node reports where the element
        // currently sits in the window.
        val modifier =
            this
                .onGloballyPositioned { size ->
                    searchCoordinatesRequester.boundingBox = size.boundsInWindow()
                }
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // LocalAutofill can be null, and then focus changes have no autofill
                        // effect.
                        searchFocusManager?.requestAutofillForNode(
                            searchCoordinatesRequester
                        )
                    } else {
                        searchFocusManager?.cancelAutofillForNode(
                            searchCoordinatesRequester
                        )
                    }
                }

        modifier
    }
