/*
 * Holds a composable that shows a title string as a text label.
 */
package signup

import androidx.compose.runtime.Composable
import app.ui.text.TextComponent

internal object LoginScreenComposables {

    val titleContent: @Composable (String) -> Unit = { TextComponent.Label(it) }
}
