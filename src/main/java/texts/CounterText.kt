package texts

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalAppColors

/** A count such as "12 / 1000", at the end of its line. */
@Composable
fun CounterText(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.End)
