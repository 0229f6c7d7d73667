/*
 * Shows one line of body text inside a column: the given value, or the placeholder when the value
 * is null. Padding and colors come from the theme's composition locals.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import text.BodyText
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing

class ValueCardContent(
    private val value: String?,
    private val placeholder: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val spacing = LocalAppSpacing.current
        val modifier = Modifier.padding(horizontal = spacing.medium, vertical = spacing.medium)
        // Without a value the placeholder is shown in the secondary text color
        val text = value ?: placeholder
        // Only null switches to the placeholder. An empty string still counts as a value and is
        // drawn, blank, in the primary color.
        val color = if (value != null) {
            LocalAppColors.current.textPrimary
        } else {
            LocalAppColors.current.textSecondary
        }
        // maxLines = 1 keeps the card to a single line however long the text is.
        BodyText(text, modifier, color = color, maxLines = 1)
    }
}
