/*
 * Renders a ClickableTextField from values fixed at construction: text becomes the field's value,
 * hint becomes its label, and taps go to onClick.
 */
package app.meep.homesearch

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SearchBarContentLambda(
    private val modifier: Modifier,
    private val text: String,
    private val hint: String,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ClickableTextField(
            modifier = modifier,
            value = text,
            label = hint,
            onClick = onClick
        )
    }
}
