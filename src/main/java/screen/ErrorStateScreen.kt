/*
 * Composes a generic failure message and a retry button, stacked and centred in a column that
 * takes the caller's modifier for its size and placement.
 */
package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import text.BodyText

/** Says that loading failed, with a button to try again ([onRetry]). */
@Composable
fun ErrorStateScreen(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        BodyText(stringResource(R.string.error_generic))
        // The button only calls onRetry; reloading and leaving this screen are the caller's work.
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry_button)) }
    }
}
