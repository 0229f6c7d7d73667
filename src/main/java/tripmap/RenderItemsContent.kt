/*
 * Draws one IconChip per map marker, in list order, using the theme background and each marker's
 * text, icon and click action.
 */
package tripmap

import androidx.compose.runtime.Composable
import app.theme.LocalAppColors
import app.theme.background
import app.theme.content
import components.IconChip

@Composable
private fun RenderItemsContent(items: List<MapMarkerModel>) {
    // An empty list draws nothing.
    items.forEach { info ->
        val backgroundColor = LocalAppColors.current.background
        val icon = info.icon.image()
        // Items without their own tint fall back to the theme colour
        val tint = info.tint ?: LocalAppColors.current.content.primary
        IconChip(
            text = info.text,
            icon = icon,
            iconTint = tint,
            backgroundColor = backgroundColor,
            onClick = info.onClick
        )
    }
}
