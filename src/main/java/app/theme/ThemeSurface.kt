package app.theme

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A surface in the app theme's background colour, for a screen or sheet body. */
@Composable
fun ThemeSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    AppTheme { Surface(modifier, color = LocalAppColors.current.brand.background, content = content) }
}
