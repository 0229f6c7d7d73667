/*
 * Turns a ClickListener into a composable modifier factory that makes any given modifier clickable
 * with a ripple.
 */
package app.booking.flow

import androidx.compose.material3.ripple
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class PaddedClickableModifier(val onClick: ClickListener) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The remembered interaction source survives recomposition, so press state and the ripple
        // carry across redraws instead of resetting.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            enabled = true,
            onClick = ClickListenerAction(onClick),
            interactionSource = interactionSource,
            indication = ripple(),
        )
    }
}
