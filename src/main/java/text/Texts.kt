/*
 * Wrappers over Material Text that fix the typography of each text role, so screens choose a role
 * rather than a style. Titles and the secondary line take their colour from LocalAppColors. The
 * body and annotated variants cut overflow with an ellipsis.
 */
package text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.LocalAppColors

/** A screen's title. */
@Composable
fun HeadlineText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
    // No colour is passed, so the headline takes its colour from the style or from the surrounding
    // content colour.
    Text(text, modifier, style = MaterialTheme.typography.headlineSmall, textAlign = textAlign)
}

/** The title of a sheet, card or section. */
@Composable
fun TitleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
    // Always the primary text colour, read from LocalAppColors during composition.
    Text(
        text,
        modifier,
        color = LocalAppColors.current.textPrimary,
        style = MaterialTheme.typography.titleMedium,
        textAlign = textAlign,
    )
}

/** Running text. */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The colour is passed as Text's third positional parameter. With the default maxLines of
    // Int.MAX_VALUE the ellipsis only takes effect when a caller sets a limit.
    Text(text, modifier, color, style = MaterialTheme.typography.bodyMedium, textAlign = textAlign, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

/** Styled running text, cut with an ellipsis after [maxLines]. */
@Composable
fun AnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    // A null style falls back to bodyMedium. A specified colour still overrides the colour in
    // whatever style is used.
    Text(
        text,
        modifier,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = style ?: MaterialTheme.typography.bodyMedium,
    )
}

/** A line of plain secondary text, as a sheet shows a name it has nothing more about. */
@Composable
fun addText(content: String, modifier: Modifier = Modifier) {
    // Secondary colour at bodyLarge, one step above the body text, with no line limit.
    Text(content, modifier, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyLarge)
}
