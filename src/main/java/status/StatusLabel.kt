package status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppIcon

/** How a status reads: plain, or coloured by how good it is. */
enum class StatusStyle(val color: Color) {
    Default(Color(0xFF5F6368)),
    Success(Color(0xFF1E8E3E)),
    Warning(Color(0xFFE37400)),
    Error(Color(0xFFD93025)),
}

/** A status shown as a tag in a list row. */
data class StatusTag(val text: String, val style: StatusStyle, val icon: AppIcon?)

/** A small icon and text in the colour of [style]. */
@Composable
fun StatusLabel(text: String, icon: AppIcon?, style: StatusStyle, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        icon?.let { Icon(it.painter(), null, Modifier.size(16.dp), tint = style.color) }
        Text(text, color = style.color, style = MaterialTheme.typography.labelMedium)
    }
}
