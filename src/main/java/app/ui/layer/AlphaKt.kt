/*
 * Adds a clipped alpha layer only when alpha isn't 1, so opaque content gets no extra layer.
 */
package app.ui.layer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

internal fun Modifier.applyAlpha(alpha: Float): Modifier {
    if (alpha != 1f)
        return graphicsLayer(
            alpha = alpha,
            clip = true
        )
    return this
}
