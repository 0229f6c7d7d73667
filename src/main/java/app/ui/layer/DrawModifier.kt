package app.ui.layer

import L0.I_2
import androidx.compose.ui.Modifier

public interface DrawModifier : Modifier.Element {
    /**
     * Draws into drawScope; as a Modifier.Element it can be chained into a Modifier.
     */
    public fun draw(drawScope: I_2)
}
