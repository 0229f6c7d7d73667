/*
 * Lays out one row of a back button, a single-line query field that fills the space between, and a
 * close button; the field keeps its own text, while back, close and confirm are all handed to the
 * caller.
 */
package search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

/** A search bar: back, the query field (the keyboard's search key confirms) and a close button. */
@Composable
fun SearchField(
    enabled: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Saved with rememberSaveable so the text survives configuration changes; it starts empty and
    // is not passed to any callback, onConfirm included.
    var query by rememberSaveable { mutableStateOf("") }
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        // weight(1f) gives the field the width the two icon buttons leave; when enabled is false
        // the field takes no input but both buttons still respond.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onConfirm() }),
        )
        // Neither the close icon nor the back icon has a content description.
        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, null) }
    }
}
