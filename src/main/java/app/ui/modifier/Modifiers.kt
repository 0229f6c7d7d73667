package app.ui.modifier

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

/** Reports the vertical position, in pixels from the window's top, each time the layout places this element. */
fun Modifier.onPositionMeasured(onPosition: (Int) -> Unit): Modifier =
    onGloballyPositioned { onPosition(it.positionInRoot().y.toInt()) }

/** What every screen's root keeps clear of: the navigation bar. */
fun Modifier.screenDefaults(): Modifier = navigationBarsPadding()
