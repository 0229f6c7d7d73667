package app.booking.flow

import app.ui.components.AnimatedFooter
import app.ui.theme.AppSpacing
import app.ui.theme.LocalAppSpacing

class AnimatedFooterVisibility(private val footer: FooterAction) : Function3<w.f_2, a0.l_2, Int, Unit> {
    override fun invoke(anim: w.f_2, s: a0.l_2, num: Int) {
        val composer = s

        // The padding is AppSpacing.bottom from the current composition. The animation scope is
        // not read.
        AnimatedFooter.action(androidx.compose.foundation.layout.r_2.f(androidx.compose.ui.d_2.a_2.a, (composer.i(LocalAppSpacing) as AppSpacing).bottom), footer, composer, 0, 0)
    }
}
