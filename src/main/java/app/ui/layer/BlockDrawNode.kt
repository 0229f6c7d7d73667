/*
 * A draw node that paints its block first and then the content, so the block's drawing lies behind
 * the content.
 */
package app.ui.layer

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

class BlockDrawNode : Modifier.Node(), DrawModifierNode {
    /**
     * Must be assigned before the first draw, or reading the lateinit throws.
     */
    lateinit var block: DrawScope.() -> Unit
    override fun ContentDrawScope.draw() {
        block()
        drawContent()
    }
}
