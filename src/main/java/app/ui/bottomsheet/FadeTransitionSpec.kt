/*
 * Supplies the transition used when sheet footers swap: over 200 ms each, the new footer slides up
 * from one full height below, and the old one slides down by its full height.
 */
package app.ui.bottomsheet

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically

object FadeTransitionSpec : (AnimatedContentTransitionScope<FooterState?>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<FooterState?>): ContentTransform {
        val enterTransition = slideInVertically(animationSpec = tween(durationMillis = 200), initialOffsetY = NumberToIntMapper)
        val exitTransition = slideOutVertically(animationSpec = tween(durationMillis = 200), targetOffsetY = NumberToIntConverter)
        // A null size transform makes the container resize at once instead of animating between
        // footer sizes.
        return ContentTransform(enterTransition, exitTransition, 0f, null)
    }
}
