/*
 * Draws the empty-state block: an icon, a title and a body stacked and centred, with an optional
 * button. Message is simply MessageWithAction with both button arguments null, so it never shows a
 * button.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppIcon
import app.theme.LocalAppSpacing
import text.BodyText
import text.TitleText

/** A centred illustration with a title and a message, where a list has nothing to show. */
@Composable
fun Message(modifier: Modifier, icon: AppIcon, title: String, message: String) =
    MessageWithAction(modifier, icon, title, message, null, null)

/** [Message] with a button under it ([buttonText], [onButtonClick]; none when either is null). */
@Composable
fun MessageWithAction(
    modifier: Modifier,
    icon: AppIcon,
    title: String,
    message: String,
    buttonText: String?,
    onButtonClick: (() -> Unit)?,
) {
    // spacedBy with CenterVertically puts the small spacing between children and centres the whole
    // group when the modifier gives extra height. The large spacing pads all sides.
    Column(
        modifier.padding(LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration is decorative, with no content description, drawn at a fixed 64 dp.
        Icon(icon.painter(), contentDescription = null, modifier = Modifier.size(64.dp))
        // Centred alignment matters once the title wraps onto several lines.
        TitleText(title, textAlign = TextAlign.Center)
        BodyText(message, textAlign = TextAlign.Center)
        // The button shows only when both its text and its handler are given; giving one without
        // the other shows no button.
        if (buttonText != null && onButtonClick != null) Button(onClick = onButtonClick) { Text(buttonText) }
    }
}
