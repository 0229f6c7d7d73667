/*
 * Draws one footer inside an animated content slot as a Column painted with the slot color on a
 * rectangle, then applies the footer's own modifier, arrangement, alignment and content.
 */
package app.ui.bottomsheet

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

class FooterContentSlot(
  private val color: Color
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, footer: FooterState?) {
    // A null footer, as when the sheet is not expanded, renders nothing.
    if (footer != null) {
      Column(
        modifier = Modifier.background(color, RectangleShape).then(footer.modifier),
        verticalArrangement = footer.verticalArrangement,
        horizontalAlignment = footer.horizontalAlignment
      ) {
        footer.content(this)
      }
    }
  }
}
