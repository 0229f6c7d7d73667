/*
 * Draws a generic picker: a tappable row opens a DropdownMenu anchored in the same Box. Only the
 * open or closed state is kept here. A choice is only reported through onSelected, so the shown
 * label changes only when the caller passes a new one.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/**
 * A field showing [label] (or [placeholder] while it is empty) that opens the choice of [items]
 * (each value with its text); picking one calls [onSelected]. A disabled one doesn't open.
 */
@Composable
fun <T> SearchDropdown(
    modifier: Modifier = Modifier,
    label: String,
    onSelected: (T) -> Unit,
    items: Map<T, String>,
    leadingIcon: @Composable () -> Unit = {},
    enabled: Boolean = true,
    placeholder: String = "",
) {
    // remember without a key keeps the menu state across recompositions and resets it when the
    // picker leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // The app's own colour set supplies the two text tints used below.
    val colors = LocalAppColors.current
    // The Box is the anchor, so the menu opens at the row.
    Box(modifier) {
        // A disabled picker uses the secondary colour for the text and for any leading content
        // that reads LocalContentColor, such as a Material Icon.
        CompositionLocalProvider(LocalContentColor provides if (enabled) colors.textPrimary else colors.textSecondary) {
            // clickable(enabled) drops taps and the ripple when disabled, so the menu can't open.
            Row(
                modifier = Modifier.clickable(enabled = enabled) { expanded = true }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The default is an empty lambda, so no icon is drawn unless one is passed.
                leadingIcon()
                // The 8 dp gap is kept even when there is no icon.
                Spacer(Modifier.width(8.dp))
                // Shows the placeholder only for an empty label; a label of spaces is not empty
                // and is shown as it is.
                Text(label.ifEmpty { placeholder })
            }
        }
        // Tapping outside or pressing back closes the menu without a choice.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Menu order is the map's iteration order; keys are unique, but two values may share
            // the same text. A pick closes the menu before reporting the value.
            items.forEach { (value, text) ->
                DropdownMenuItem(
                    text = { Text(text) },
                    onClick = {
                        expanded = false
                        onSelected(value)
                    },
                )
            }
        }
    }
}
