/*
 * Compose buttons in three kinds: a main action that shows a spinner while loading, an outlined
 * button locked by a countdown, and an outlined secondary action sized by ButtonSize.
 * PrimaryButton only forwards to CommonButton.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import app.theme.AppIcon
import timer.CountdownTimer

/** The screen's main action; shows progress instead of [text] while [isLoading]. */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    enabled: Boolean = true,
) {
    // Disabled while loading, so repeated taps don't start the action again.
    Button(onClick = onClick, modifier = modifier, enabled = enabled && !isLoading) {
        if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text(text)
    }
}

/** A button usable once [timer] has finished; a click restarts it. */
@Composable
fun TimerButton(modifier: Modifier, text: String, onClick: () -> Unit, timer: CountdownTimer, isLoading: Boolean) {
    // Keyed on the timer and its finished flag, so a change in either one relaunches the effect.
    LaunchedEffect(timer, timer.isFinished.value) {
        // Runs only while the timer is unfinished, for example after a click has restarted it.
        if (!timer.isFinished.value) timer.run()
    }
    // The timer is restarted before onClick, so the button is locked again from this click on.
    OutlinedButton(
        onClick = {
            timer.restart()
            onClick()
        },
        modifier = modifier,
        enabled = timer.isFinished.value && !isLoading,
    ) {
        Text(text)
    }
}

/** The screen's main action, as [CommonButton]. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    enabled: Boolean = true,
) = CommonButton(modifier, text, onClick, isLoading, enabled)

/** Height and padding of an [ActionButton]. */
enum class ButtonSize(val minHeight: Dp, val padding: PaddingValues) {
    // For example, SMALL keeps the button at least 32 dp tall, with 12 dp of horizontal and 4 dp
    // of vertical padding.
    SMALL(32.dp, PaddingValues(horizontal = 12.dp, vertical = 4.dp)),
    MEDIUM(40.dp, PaddingValues(horizontal = 16.dp, vertical = 8.dp)),
    LARGE(48.dp, PaddingValues(horizontal = 24.dp, vertical = 12.dp)),
}

/** A secondary action: an outlined button with an optional leading [icon]. */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    size: ButtonSize = ButtonSize.MEDIUM,
    icon: AppIcon? = null,
    enabled: Boolean = true,
) {
    // defaultMinSize sets only a minimum height, so the caller's modifier can still make the
    // button taller.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = size.minHeight),
        enabled = enabled,
        contentPadding = size.padding,
    ) {
        if (icon != null) {
            // The icon has no content description because the text already labels the button.
            Icon(icon.painter(), contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
}
