/*
 * Lays out one settings row; the switch shows [checked] and reports each change, so the caller
 * owns the state and must pass the new value back.
 */
package toggles

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import text.BodyText

/** A [label] with its switch at the end of the line. */
@Composable
fun ToggleRow(onCheckedChange: (Boolean) -> Unit, checked: Boolean, label: String, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight gives the label the width the switch leaves, keeping the switch at the end.
        BodyText(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
