/*
 * Shows a row with a back arrow button followed by a string resource and a time of day in the
 * device's zone.
 */
package datetime

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Uses a 24-hour clock with leading zeros, so a quarter past nine in the evening shows as "21:15".
 */
private val TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm")

/** [textRes] followed by the local time of [instant], with a back button while [enabled]. */
@Composable
fun TimeLabel(instant: Instant, enabled: Boolean, color: Color, @StringRes textRes: Int, onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // When enabled is false the button stays on screen but ignores clicks.
        IconButton(onClick = onBack, enabled = enabled) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // The instant is converted to the device's current zone before formatting, so devices set
        // to different zones show different hours.
        Text("${stringResource(textRes)} ${TIME_FORMAT.format(instant.atZone(ZoneId.systemDefault()))}", color = color)
    }
}
