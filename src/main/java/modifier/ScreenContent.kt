package modifier

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** A screen's content fills the screen. */
fun Modifier.screenContent(): Modifier = fillMaxSize()
