/*
 * Draws a 32 by 4 dp rounded bar in the surface-variant colour at 40% alpha, with 8 dp of space
 * above and below.
 */
package app.ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The grip at the top of a bottom sheet. */
@Composable
fun DragHandle(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so a clickable passed in also covers the padding, giving
    // a tap area 32 by 20 dp.
    Box(
        modifier
            .padding(vertical = 8.dp)
            .size(width = 32.dp, height = 4.dp)
            .background(MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f), RoundedCornerShape(2.dp)),
    )
}
