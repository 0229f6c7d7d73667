/*
 * Shows a checkbox next to one line of legal wording built from two string resources.
 */
package app.ui.checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.ui.legal.LegalText

/** A checkbox with a legal text beside it, its link text after it. */
@Composable
fun LabeledCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    maxLines: Int,
    text: LegalText,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only the checkbox toggles; the row and text take no clicks, and the new value goes
        // straight to the caller, who owns checked.
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        // Body and link text are joined with a space into one plain Text, so they are cut off
        // together when maxLines runs out.
        Text(
            text = stringResource(text.textRes) + " " + stringResource(text.linkRes),
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
