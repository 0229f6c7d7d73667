/*
 * Describes the layer being drawn into: its size packed in a Long, its density and its layout
 * direction.
 */
package app.ui.layer

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

public interface LayerScope {
    public val size: Long
    public val density: Density
    public val layoutDirection: LayoutDirection
}
