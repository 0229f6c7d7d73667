package app.booking.flow

import app.ui.components.DividerComponent
import app.ui.theme.AppSpacing
import app.ui.theme.LocalAppSpacing

class AnimatedSheetDivider(private val divider: DividerAction) : Function3<w.f_2, a0.l_2, Int, Unit> {
    override fun invoke(anim: w.f_2, s: a0.l_2, num: Int) {
        val composer = s

        // Uses the same AppSpacing.bottom padding as AnimatedFooterVisibility. The animation scope
        // is ignored.
        DividerComponent.divider(androidx.compose.foundation.layout.r_2.f(androidx.compose.ui.d_2.a_2.a, (composer.i(LocalAppSpacing) as AppSpacing).bottom), false, divider, composer, 0, 2)
    }
}
