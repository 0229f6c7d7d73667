/*
 * Draws a pill-shaped clickable chip with a ready-made Painter and fixed 12 by 6 dp padding. Only
 * the icon gets a tint; the text keeps the surrounding content colour.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A round-ended chip of [icon], tinted [iconTint], before [text]. */
@Composable
fun IconChip(text: String, icon: Painter, iconTint: Color, backgroundColor: Color, onClick: () -> Unit) {
    // Clipping before the background and clickable keeps the fill and the ripple rounded. Padding
    // after clickable keeps the padded area tappable.
    Row(
        Modifier.clip(CircleShape).background(backgroundColor).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, with no content description, at a fixed 16 dp.
        Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(16.dp))
        // The text takes no colour argument, so it follows LocalContentColor rather than iconTint.
        Text(text, style = MaterialTheme.typography.labelLarge)
    }
}
