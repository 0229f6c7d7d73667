/*
 * Renders the footer action through AnimatedFooter.action inside an animated visibility scope,
 * with bottom padding read from the current LocalAppSpacing at composition time.
 */
package app.booking.flow

import app.ui.components.AnimatedFooter
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppSpacing

class AnimatedFooterVisibility(private val footer: FooterAction) {
    @Composable
    operator fun invoke(anim: AnimatedVisibilityScope) {

        AnimatedFooter.action(Modifier.padding(LocalAppSpacing.current.bottom), footer)
    }
}
