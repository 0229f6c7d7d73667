/*
 * Shows text on a small-shaped surface tinted with the primary container colour, padded by the
 * app's small spacing.
 */
package app.ui.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.theme.LocalAppSpacing
import androidx.compose.foundation.layout.padding

/** A note to the user, set off on a tinted surface. */
@Composable
fun Notice(text: String, style: TextStyle) {
    Surface(color = MaterialTheme.colorScheme.primaryContainer, shape = MaterialTheme.shapes.small) {
        // The padding sits inside the surface, so the tint surrounds the text. Unless the style
        // sets a colour, the text takes the surface's content colour.
        Text(text, Modifier.padding(LocalAppSpacing.current.small), style = style)
    }
}
