/*
 * Defines three text composables: a subtitle in titleSmall, a label in labelLarge with an optional
 * colour, and a caption in bodySmall.
 */
package app.ui.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalAppColors

@Composable
fun SubtitleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    Text(text, modifier, style = MaterialTheme.typography.titleSmall, textAlign = textAlign)

/**
 * Color.Unspecified falls back to the style's colour and then to the surrounding content colour.
 */
@Composable
fun LabelText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Text(text, modifier, color = color, style = MaterialTheme.typography.labelLarge)

/**
 * The caption's colour is fixed to the theme's secondary text colour, and callers cannot override
 * it.
 */
@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
