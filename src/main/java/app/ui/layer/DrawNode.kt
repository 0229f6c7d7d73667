package app.ui.layer

import L0.r_2

/**
 * Draw node that can ask for its layer to be redrawn.
 */
public interface DrawNode : r_2 {
    public fun invalidateLayer()
}
