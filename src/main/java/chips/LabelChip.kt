/*
 * Draws a pill-shaped, clickable label: a 16 dp icon followed by text, both in contentColor, over
 * containerColor. The caller chooses the inner padding, and the click runs onClick.
 */
package chips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.unit.dp
import app.theme.AppIcon

/** A round-ended chip of [text] after its [leadingIcon]. */
@Composable
fun LabelChip(
    text: String,
    leadingIcon: AppIcon,
    containerColor: Color,
    contentColor: Color,
    contentPadding: PaddingValues,
    onClick: () -> Unit,
) {
    // Order matters here. Clipping first keeps the fill and the ripple inside the round ends, and
    // padding last keeps the padded area tappable.
    Row(
        Modifier.clip(CircleShape).background(containerColor).clickable(onClick = onClick).padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and has no content description; the text carries the meaning for
        // accessibility.
        Icon(leadingIcon.painter(), contentDescription = null, tint = contentColor, modifier = Modifier.size(16.dp))
        // The text is forced to contentColor so it matches the tinted icon, not the surrounding
        // content colour.
        Text(text, color = contentColor, style = MaterialTheme.typography.labelLarge)
    }
}
