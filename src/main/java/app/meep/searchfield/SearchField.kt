/*
 * A one-row search bar with a back button and a one-line text field. The caller owns the text: it
 * is passed in as query and changed through onQueryChange. The keyboard's action key is set to
 * Search, and pressing it hands the current query to onSearch.
 */
package app.meep.searchfield

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.input.ImeAction

/** A place search bar: back and the query; the keyboard's search key searches [query], with a tap felt when [hapticEnabled]. */
@Composable
fun SearchField(
    query: String,
    hapticEnabled: Boolean,
    onNavigateBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read here because a CompositionLocal's current value can only be read during composition,
    // not inside the keyboard-action lambda that runs later.
    val haptics = LocalHapticFeedback.current
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        // weight(1f) gives the field all the width the back button leaves. When hapticEnabled is
        // false, the search key calls onSearch with no feedback; otherwise the feedback comes
        // first.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (hapticEnabled) haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                onSearch(query)
            }),
        )
    }
}
