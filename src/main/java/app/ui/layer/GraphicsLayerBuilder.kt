/*
 * Records draw blocks in LayerBlockHolder objects and keeps the latest one as current, while
 * taking density and font scale from its LayerScope. graphicsLayer wraps a DrawScope block in a
 * LayerBlockAction, which draws the block and then the content, and passes it to recordLayer.
 */
package app.ui.layer

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.GraphicsContext

internal class GraphicsLayerBuilder : Density {
    /**
     * Density and fontScale are read through this on every access, so replacing it changes them at
     * once.
     */
    var scope: LayerScope = DefaultLayerScope

    override val density: Float
        get() = scope.density.density

    override val fontScale: Float
        get() = scope.density.fontScale

    /**
     * Replaced by each recordLayer call, so only the newest holder is kept here.
     */
    var current: LayerBlockHolder? = null

    var provider: (() -> GraphicsContext)? = null

    fun graphicsLayer(block: DrawScope.() -> Unit): LayerBlockHolder =
        recordLayer(LayerBlockAction(block))

    fun recordLayer(block: ContentDrawScope.() -> Unit): LayerBlockHolder =
        LayerBlockHolder().apply {
            this.block = block as Lambda<*>
            this@GraphicsLayerBuilder.current = this
        }
}
