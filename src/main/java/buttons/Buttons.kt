package buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
    Button(onClick = onClick, modifier = modifier, enabled = enabled && !isLoading) {
        if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text(text)
    }
}

/** A button usable once [timer] has finished; a click restarts it. */
@Composable
fun TimerButton(modifier: Modifier, text: String, onClick: () -> Unit, timer: CountdownTimer, isLoading: Boolean) {
    LaunchedEffect(timer, timer.isFinished.value) {
        if (!timer.isFinished.value) timer.run()
    }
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
