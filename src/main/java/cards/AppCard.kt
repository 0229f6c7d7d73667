/*
 * Wraps Material 3's Card so that every card takes its fill from the theme's surface colour.
 * Callers can change only the modifier, the shape (medium by default) and the elevation (2 dp by
 * default). The content runs in the card's column scope.
 */
package cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's surface card. */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    elevation: Dp = 2.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The elevation goes in only as the resting value, so the pressed and other states keep
    // CardDefaults' own elevations.
    Card(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        content = content,
    )
}
