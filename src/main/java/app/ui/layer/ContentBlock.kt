/*
 * Adds an elevation shadow through a graphics layer, with both shadow colors set to the default;
 * clip defaults to true whenever elevation is positive.
 */
package app.ui.layer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.shadow(
    elevation: Dp,
    shape: Shape,
    clip: Boolean = elevation > 0.dp,
): Modifier {
    // With elevation of zero or less and clip false, the modifier comes back untouched;
    // shadow(0.dp, shape, clip = true) still clips to shape.
    return if (
        elevation > 0.dp || clip
    ) this.graphicsLayer {
        shadowElevation = elevation.toPx()
        this.shape = shape
        this.clip = clip
        ambientShadowColor = DefaultShadowColor
        spotShadowColor = DefaultShadowColor
    } else this
}
