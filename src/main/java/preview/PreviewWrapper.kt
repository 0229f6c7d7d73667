package preview

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/** A preview's content in the app's theme, on its surface. */
@Composable
fun PreviewWrapper(content: @Composable () -> Unit) {
    AppTheme { Surface(content = content) }
}
