/*
 * Modifier element that draws through a ContentDrawScope; each implementation chooses whether to
 * call drawContent.
 */
package app.ui.layer

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.Modifier

public interface DrawModifier : Modifier.Element {
    public fun draw(drawScope: ContentDrawScope)
}
