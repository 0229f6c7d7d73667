package navigatorstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Leaves a screen: [hide] runs the screen's own way out. */
class ScreenNavigator {
    fun hide(onHidden: () -> Unit) = onHidden()
}

@Composable
fun rememberScreenNavigator(): ScreenNavigator = remember { ScreenNavigator() }
