/*
 * Groups thin wrappers over the shared text composables: two title overloads, a label, and a
 * description read from a string resource.
 */
package app.ui.text

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import text.BodyText
import text.TitleText

/** A card's title and description texts. */
object TextComponent {
    @Composable
    fun Title(text: String) = TitleText(text)

    @Composable
    fun Title(text: String, modifier: Modifier) = TitleText(text, modifier)

    @Composable
    fun Label(text: String) = LabelText(text)

    /**
     * The resource is resolved during composition, so a locale change re-reads the text; textAlign
     * is passed through unchanged.
     */
    @Composable
    fun Description(@StringRes badgeTextResId: Int, textAlign: TextAlign? = null) =
        BodyText(stringResource(badgeTextResId), textAlign = textAlign)
}
