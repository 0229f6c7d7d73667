/*
 * Shows an info header, a single text field and a full-width button in a padded column; the screen
 * keeps no state of its own.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppIcon
import app.theme.LocalAppSpacing
import buttons.PrimaryButton

/** A screen to write one text: a header, the field and the button that finishes it. */
@Composable
fun TextInputScreen(
    modifier: Modifier = Modifier,
    icon: AppIcon,
    title: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    val spacing = LocalAppSpacing.current
    Column(modifier.padding(spacing.screenPadding), horizontalAlignment = Alignment.CenterHorizontally) {
        InfoContent(icon = icon, title = title, subtitle = "")
        // value belongs to the caller: typed text shows up only after the caller feeds the new
        // text back through value.
        OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), placeholder = { Text(placeholder) })
        // The button is never disabled here, so any check on the text has to happen in
        // onButtonClick.
        PrimaryButton(Modifier.fillMaxWidth().padding(top = spacing.medium), buttonText, onButtonClick)
    }
}
