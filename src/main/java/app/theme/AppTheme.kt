package app.theme

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Gaps and paddings of the app's layouts. */
@Immutable
class AppSpacing(
    val extraSmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 24.dp,
    val extraLarge: Dp = 32.dp,
    /** Padding inside cards, rows and sheets. */
    val padding: Dp = 16.dp,
    /** Padding around the content of a sheet or panel. */
    val contentPadding: Dp = 16.dp,
    /** Distance from the screen's edges. */
    val screenPadding: Dp = 16.dp,
    /** Gap between the items of a row or list. */
    val itemSpacing: Dp = 8.dp,
    /** Gap between the sections of a screen. */
    val sectionSpacing: Dp = 24.dp,
) {
    // The same steps under the names the survey's screens use.
    val paddingTiny: Dp get() = extraSmall
    val paddingSmall: Dp get() = small
    val regular: Dp get() = medium
    val paddingMedium: Dp get() = medium
    val spaceMedium: Dp get() = medium
    val bottom: Dp get() = medium
    val paddingLarge: Dp get() = large
    val paddingExtraLarge: Dp get() = extraLarge
    val paddingHuge: Dp get() = 48.dp
    val spacingStart: Dp get() = small
    val spacingMedium: Dp get() = medium
}

/** The brand's own colours. */
@Immutable
class BrandColors(
    val primary: Color,
    val background: Color,
)

/** The app's colours beyond the Material colour scheme. */
@Immutable
class AppColors(
    val brand: BrandColors,
    val textPrimary: Color,
    val textSecondary: Color,
    val border: Color,
    val positive: Color,
    val negative: Color,
    val backgroundSecondary: Color = Color(0xFFEFF1F2),
    val textOnAccent: Color = Color.White,
    val colorScheme: ColorScheme = AppColorScheme,
) {
    val textColor: Color get() = textPrimary
    val disabledTextColor: Color get() = textSecondary
    val disabledColor: Color get() = border
    /** A label's text beside a value (a time, a price). */
    val labelColor: Color get() = textSecondary
    /** A line's colour when it has none of its own. */
    val defaultColor: Color get() = brand.primary
}

/** How content enters, leaves and swaps places. */
@Immutable
class AppTransitions(
    val enter: EnterTransition = fadeIn(tween(DURATION_MILLIS)),
    val exit: ExitTransition = fadeOut(tween(DURATION_MILLIS)),
    val contentTransform: androidx.compose.animation.AnimatedContentTransitionScope<*>.() -> ContentTransform = {
        fadeIn(tween(DURATION_MILLIS)) togetherWith fadeOut(tween(DURATION_MILLIS))
    },
) {
    private companion object {
        const val DURATION_MILLIS = 200
    }
}

private val BrandPrimary = Color(0xFF00677F)
private val BrandOnPrimary = Color(0xFFFFFFFF)
private val TextPrimary = Color(0xFF191C1D)
private val TextSecondary = Color(0xFF4F5558)

private val AppColorScheme = lightColorScheme(
    primary = BrandPrimary,
    onPrimary = BrandOnPrimary,
    primaryContainer = Color(0xFFB8EAFF),
    onPrimaryContainer = Color(0xFF001F28),
    secondary = Color(0xFF4C626A),
    onSecondary = Color(0xFFFFFFFF),
    background = Color(0xFFFBFCFE),
    onBackground = TextPrimary,
    surface = Color(0xFFFFFFFF),
    onSurface = TextPrimary,
    onSurfaceVariant = TextSecondary,
    outline = Color(0xFF70787C),
    error = Color(0xFFBA1A1A),
)

private val DefaultAppColors = AppColors(
    brand = BrandColors(primary = BrandPrimary, background = BrandOnPrimary),
    textPrimary = TextPrimary,
    textSecondary = TextSecondary,
    border = Color(0xFFC0C8CC),
    positive = Color(0xFF1B6D2F),
    negative = Color(0xFFBA1A1A),
)

val LocalAppSpacing = staticCompositionLocalOf { AppSpacing() }

val appSpacing: AppSpacing @Composable @ReadOnlyComposable get() = LocalAppSpacing.current
val appColors: AppColors @Composable @ReadOnlyComposable get() = LocalAppColors.current

/** The app's animations, outside composition. */
object AppAnimation {
    val contentTransform = AppTransitions().contentTransform
}
val LocalAppColors = staticCompositionLocalOf { DefaultAppColors }
val LocalAppTransitions = staticCompositionLocalOf { AppTransitions() }
val LocalAppIconography = staticCompositionLocalOf { AppIconography() }
val LocalAppIllustrations = staticCompositionLocalOf { AppIllustrations() }

/**
 * The app's Compose theme: `AppTheme { ... }` wraps a screen in the Material theme and the app's
 * locals; `AppTheme.spacing` and the others read the current values.
 */
object AppTheme {
    val spacing: AppSpacing
        @Composable @ReadOnlyComposable get() = LocalAppSpacing.current
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val transitions: AppTransitions
        @Composable @ReadOnlyComposable get() = LocalAppTransitions.current
    val iconography: AppIconography
        @Composable @ReadOnlyComposable get() = LocalAppIconography.current
    val icons: AppIconography
        @Composable @ReadOnlyComposable get() = LocalAppIconography.current
    val illustrations: AppIllustrations
        @Composable @ReadOnlyComposable get() = LocalAppIllustrations.current

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = AppColorScheme) {
            CompositionLocalProvider(
                LocalAppSpacing provides AppSpacing(),
                LocalAppColors provides DefaultAppColors,
                LocalAppTransitions provides AppTransitions(),
                LocalAppIconography provides AppIconography(),
                LocalAppIllustrations provides AppIllustrations(),
                content = content,
            )
        }
    }
}
