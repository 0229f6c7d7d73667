package app.theme

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The colours of a map's pin: [a] the origin's, [f] the destination's. */
data class MarkerColors(val a: Color, val f: Color)

/** How far a 64 dp pin is lifted so that its tip, not its middle, is on the map's centre. */
val AppSpacing.markerBottomPadding: Dp get() = 32.dp

val AppColors.markerColors: MarkerColors get() = MarkerColors(a = positive, f = negative)

/** The pin over the map's centre while a place is being picked. */
val AppIconography.mapPin: AppIcon get() = locationPin

/** A snackbar at the top comes down into view and goes back up. */
val AppTransitions.snackbarTransition: AnimatedContentTransitionScope<*>.() -> ContentTransform
    get() = { (slideInVertically { -it } + fadeIn()) togetherWith (slideOutVertically { -it } + fadeOut()) }
