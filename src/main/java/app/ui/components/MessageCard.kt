/*
 * Renders a raised card with an optional tinted icon at the left, then the title, the message and
 * a right-aligned row of buttons.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppIcon
import app.theme.LocalAppSpacing
import cards.AppCard
import text.BodyText
import text.TitleText

/**
 * A card with a message for the user and its action; a dismiss button shows when [dismissText]
 * and [onDismiss] are given.
 */
@Composable
fun MessageCard(
    modifier: Modifier,
    title: String,
    message: String,
    actionText: String,
    icon: AppIcon?,
    onAction: () -> Unit,
    dismissText: String?,
    onDismiss: (() -> Unit)?,
) {
    val spacing = LocalAppSpacing.current
    AppCard(modifier.fillMaxWidth(), elevation = 6.dp) {
        // The arrangement puts the space between icon and text column, so no spacer is needed when
        // the icon is absent.
        Row(Modifier.padding(spacing.padding), horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
            if (icon != null) {
                // The icon has no content description, so accessibility services treat it as
                // decoration and rely on the title.
                Icon(icon.painter(), null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
            }
            Column(verticalArrangement = Arrangement.spacedBy(spacing.extraSmall)) {
                TitleText(title)
                BodyText(message)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                    // Both the text and the callback are needed; when only one of them is given,
                    // no dismiss button is drawn.
                    if (dismissText != null && onDismiss != null) {
                        TextButton(onClick = onDismiss) { Text(dismissText) }
                    }
                    // Placed after dismiss in a row arranged to the end, so the action always sits
                    // rightmost.
                    TextButton(onClick = onAction) { Text(actionText) }
                }
            }
        }
    }
}
