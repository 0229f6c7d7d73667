package modifiers

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Keeps a full-screen content clear of the system bars and the keyboard. */
@Composable
fun Modifier.screenPadding(): Modifier = windowInsetsPadding(WindowInsets.safeDrawing)
