package app.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Instant
import kotlinx.coroutines.delay

/** Plain body text. */
@Composable
fun TextComponent(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, style = MaterialTheme.typography.bodyMedium)
}

/** A small rounded label with an icon, e.g. a lock code. */
@Composable
fun InfoChip(text: String, icon: Painter, modifier: Modifier = Modifier) {
    Surface(modifier, shape = RoundedCornerShape(50), color = MaterialTheme.colorScheme.secondaryContainer) {
        Row(
            Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(icon, contentDescription = null, modifier = Modifier.size(16.dp))
            Text(text, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/** A clock counting the time since [start]; [restart] moves its start. */
@Stable
class MapCommand(start: Instant) {
    var start by mutableStateOf(start)
        private set

    fun restart(instant: Instant) {
        start = instant
    }
}

@Composable
fun rememberMapCommand(start: Instant): MapCommand = remember { MapCommand(start) }

/** The seconds from now until [instant] (negative once past), ticking each second. */
@Composable
private fun secondsUntil(instant: Instant): Long {
    var now by remember { mutableLongStateOf(Instant.now().epochSecond) }
    LaunchedEffect(instant) {
        while (true) {
            now = Instant.now().epochSecond
            delay(1000)
        }
    }
    return instant.epochSecond - now
}

private fun clock(seconds: Long): String = "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

/** [label] with the time elapsed on [mapCommand]'s clock, e.g. "Elapsed time 0:05:12". */
@Composable
fun TripMapState(mapCommand: MapCommand, @StringRes label: Int) {
    val elapsed = -secondsUntil(mapCommand.start)
    TextComponent("${stringResource(label)} ${clock(elapsed.coerceAtLeast(0))}")
}

/**
 * [label] with the time left until [instant] (or since it when not [isCountdown]); a countdown that
 * reaches zero calls [onTripStatus] once.
 */
@Composable
fun TimeLabel(instant: Instant, isCountdown: Boolean, @StringRes label: Int, onTripStatus: () -> Unit) {
    val left = secondsUntil(instant)
    val seconds = if (isCountdown) left.coerceAtLeast(0) else -left
    LaunchedEffect(instant, isCountdown && left <= 0) {
        if (isCountdown && left <= 0) onTripStatus()
    }
    TextComponent("${stringResource(label)} ${clock(seconds.coerceAtLeast(0))}")
}
