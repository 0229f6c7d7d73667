/*
 * Wraps Material 3's Checkbox, with the change callback as the first argument.
 */
package checkbox

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

@Composable
fun AppCheckbox(onCheckedChange: (Boolean) -> Unit, checked: Boolean) =
    Checkbox(checked = checked, onCheckedChange = onCheckedChange)
