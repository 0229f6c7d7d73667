/*
 * Adapts a DrawScope block to a ContentDrawScope action: the block draws first and the content
 * after, so the block's output sits behind it.
 */
package app.ui.layer

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

internal class LayerBlockAction(private val block: DrawScope.() -> Unit) :
    Lambda<Unit>(1), (ContentDrawScope) -> Unit {
    override fun invoke(record: ContentDrawScope) {
        block(record)
        record.drawContent()
    }
}
