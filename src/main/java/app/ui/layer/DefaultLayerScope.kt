/*
 * Fallback LayerScope with an unspecified size, density and font scale of 1 and left-to-right
 * layout; GraphicsLayerBuilder starts from it.
 */
package app.ui.layer

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal object DefaultLayerScope : LayerScope {
    // Both packed halves are NaN, i.e. an unspecified size.
    override val size: Long
        get() = 9205357640488583168L

    /**
     * Created once here, so every read of the getters returns the same object.
     */
    private val defaultDensity: Density = Density(1f, 1f)

    private val defaultLayoutDirection: LayoutDirection = LayoutDirection.Ltr

    override val density: Density
        get() = defaultDensity
    override val layoutDirection: LayoutDirection
        get() = defaultLayoutDirection
}
