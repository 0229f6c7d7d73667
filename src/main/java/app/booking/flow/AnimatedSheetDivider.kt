/*
 * Renders DividerComponent.divider with the stored divider action and a false flag inside an
 * animated visibility scope, padded at the bottom by the current LocalAppSpacing.
 */
package app.booking.flow

import app.ui.components.DividerComponent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppSpacing

class AnimatedSheetDivider(private val divider: DividerAction) {
    @Composable
    operator fun invoke(anim: AnimatedVisibilityScope) {

        DividerComponent.divider(Modifier.padding(LocalAppSpacing.current.bottom), false, divider)
    }
}
