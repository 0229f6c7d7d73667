package app.ui.layer

import L0.I_2
import L0.r_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

class BlockDrawNode : Modifier.Node(), r_2 {
    /**
     * Must be assigned before the first draw, or lateinit access throws.
     */
    lateinit var block: DrawScope.() -> Unit
    override fun v(drawScope: I_2) {
        block(drawScope)
        drawScope.drawContent()
    }
}
