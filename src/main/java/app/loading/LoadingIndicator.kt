package app.loading

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A bar that runs while something loads, over [backgroundColor]. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, backgroundColor: Color) {
    LinearProgressIndicator(modifier = modifier, trackColor = backgroundColor)
}
