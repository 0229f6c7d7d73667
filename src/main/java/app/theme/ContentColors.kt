package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The colours of what is drawn over the app's backgrounds: text and icons. */
@Immutable
class ContentColors(val primary: Color)

/** The screens' background colour. */
val AppColors.background: Color get() = colorScheme.background

val AppColors.content: ContentColors get() = ContentColors(primary = textPrimary)
