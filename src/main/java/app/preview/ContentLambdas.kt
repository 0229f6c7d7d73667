/*
 * Holds one composable lambda, created once under a fixed key, that either skips to its group end
 * or builds a modifier and a painter and passes both, with a fixed tint, to IconContent.icon.
 */
package app.preview

import androidx.compose.foundation.layout.u_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import app.theme.LocalAppIconography
import ui.graphics.BuildProductProvider
import ui.icons.Icons
import ui.material.IconContent

/**
 * Composable lambda that draws a 24dp icon taken from the app iconography.
 */
object ContentLambdas {
    val contentLambda = composableLambdaInstance(10223118, false) { c: Composer, changed: Int ->
        // Skip recomposition when the inputs are unchanged
        if ((changed and 0xb) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // The modifier is derived from Modifier.Companion and 24f and goes to the icon call as
            // its fifth argument.
            val modifier = u_2.m(Modifier.Companion, 24f)
            c.consume(LocalAppIconography) as Icons
            // The painter is resolved through the composer, so the lookup happens inside the
            // current composition.
            val painter = Icons.ICON_RES_2131231475.painter(c)
            IconContent.icon(
                3512,
                0,
                BuildProductProvider.iconTint,
                c,
                modifier,
                null,
                painter
            )
        }
    }
}
