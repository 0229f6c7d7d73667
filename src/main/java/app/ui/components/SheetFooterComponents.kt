/*
 * Holds two sheet footer pieces as objects: a full-width primary button driven by a FooterAction,
 * and a divider that can carry a centred text action.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.booking.flow.DividerAction
import app.booking.flow.FooterAction
import buttons.PrimaryButton
import separators.Separator

/** The footer that slides in under a sheet: one full-width button. */
object AnimatedFooter {
    @Composable
    fun action(modifier: Modifier = Modifier, footer: FooterAction) {
        PrimaryButton(modifier.fillMaxWidth(), footer.text, footer.onClick, enabled = footer.enabled)
    }
}

/** A sheet's divider line, optionally with a text action in its middle. */
object DividerComponent {
    @Composable
    fun divider(modifier: Modifier = Modifier, isLoading: Boolean = false, action: DividerAction? = null) {
        // With no action the divider is one full-width separator and nothing else.
        if (action == null) {
            Separator(modifier.fillMaxWidth())
            return
        }
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Both separators take weight 1f, so they split the width left after the button
            // equally and the button ends up centred.
            Separator(Modifier.weight(1f))
            // isLoading disables only this button; the separators are unaffected.
            TextButton(onClick = action.onClick, enabled = !isLoading) { Text(action.text) }
            Separator(Modifier.weight(1f))
        }
    }
}
