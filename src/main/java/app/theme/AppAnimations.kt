/*
 * Holds the default show, hide and cross-fade transitions and the screen padding as data classes.
 * Static composition locals expose them, and their defaults apply wherever no provider sets other
 * values.
 */
package app.theme

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's usual show and hide transitions, and the cross-fade between two contents. */
data class AppAnimations(
    val defaultEnter: EnterTransition = fadeIn() + expandVertically(),
    val defaultExit: ExitTransition = fadeOut() + shrinkVertically(),
    val contentTransform: AnimatedContentTransitionScope<*>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() },
)

/** Fixed sizes of the app's screens. */
data class AppDimensions(val screenPadding: Dp = 16.dp)

/**
 * A static local recomposes the whole provided subtree when its value changes, instead of tracking
 * reads. That suits values that rarely change.
 */
val LocalAnimations = staticCompositionLocalOf { AppAnimations() }

/**
 * The default applies wherever nothing provides LocalDimensions.
 */
val LocalDimensions = staticCompositionLocalOf { AppDimensions() }
