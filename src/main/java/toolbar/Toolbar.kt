package toolbar

import androidx.compose.ui.unit.dp

/** The height of a screen's top bar; content that floats below it starts there. */
val ToolbarHeight = 56.dp
