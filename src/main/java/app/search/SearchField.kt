/*
 * An outlined field of fixed height whose edits are checked for length before they reach the
 * caller.
 */
package app.search

import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A text field [height] dp high that takes at most [maxCharacters] characters. */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Int,
    maxCharacters: Long,
    placeholder: String,
) {
    // An edit longer than maxCharacters is dropped, not cut: with a limit of 5, pasting "abcdefg"
    // leaves the value unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= maxCharacters) onValueChange(it) },
        modifier = modifier.height(height.dp),
        placeholder = { Text(placeholder) },
    )
}
