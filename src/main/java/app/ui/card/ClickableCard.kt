/*
 * Wraps a Material 3 OutlinedCard so the whole card is one click target, with an optional custom
 * border.
 */
package app.ui.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A card that takes the click on its whole surface. */
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // OutlinedCard's border parameter is not nullable, so a null here means the card keeps its
    // default outline, not that it draws none.
    if (border != null) {
        OutlinedCard(onClick = onClick, modifier = modifier, border = border, content = content)
    } else {
        OutlinedCard(onClick = onClick, modifier = modifier, content = content)
    }
}
