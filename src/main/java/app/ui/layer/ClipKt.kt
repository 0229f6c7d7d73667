/*
 * Clipping helpers on graphicsLayer: one clips to the given shape, the other to the layer bounds.
 */
package app.ui.layer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.clipToShape(shape: Shape) = graphicsLayer(
    shape = shape, clip = true
)

fun Modifier.clipToBounds() = graphicsLayer(
    clip = true
)
