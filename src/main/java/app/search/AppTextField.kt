/*
 * Two Material 3 pieces for search screens: a labelled outlined field that passes its icons and
 * single-line flag straight through, and a clear button that empties the query.
 */
package app.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R

/** The app's outlined text field: a label above, [supportingText] below when not empty. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportingText: String = "",
) {
    // An empty supportingText passes null, so no supporting slot is drawn; any other text is shown
    // in a Text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = if (supportingText.isNotEmpty()) ({ Text(supportingText) }) else null,
        singleLine = singleLine,
    )
}

/** Clears the query by handing an empty text to [onTextSearched]. */
@Composable
fun ClearQueryButton(onTextSearched: (String) -> Unit) {
    // Clearing works only through the caller's callback; the button keeps no text of its own.
    IconButton(onClick = { onTextSearched("") }) {
        // The content description comes from a string resource, so screen readers announce the
        // clear action.
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.search_clear_query))
    }
}
