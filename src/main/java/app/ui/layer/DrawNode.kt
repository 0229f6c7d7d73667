/*
 * Extends DrawModifierNode with a single extra operation, invalidateLayer, defined by
 * implementers.
 */
package app.ui.layer

import androidx.compose.ui.node.DrawModifierNode

public interface DrawNode : DrawModifierNode {
    public fun invalidateLayer()
}
