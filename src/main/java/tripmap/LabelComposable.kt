/*
 * Private composable that passes text, a text style and a keyboard type straight to Label.
 */
package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle as G_2
import androidx.compose.ui.text.input.KeyboardType as I_2

@Composable
private fun LabelComposable(text: String, style: G_2, inputType: I_2) {
    Label(text, style, inputType)
}
