/*
 * A DrawModifier element with an extra invalidate operation; it extends the element interface, not
 * a node.
 */
package app.ui.layer

public interface LayerDrawNode : DrawModifier {
    public fun invalidate()
}
