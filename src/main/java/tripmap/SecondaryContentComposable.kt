/*
 * Private composable that hands the marker list to SecondaryContent as its renderable items.
 */
package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun SecondaryContentComposable(modifier: Modifier, items: List<MapMarkerModel>) {
    SecondaryContent(modifier = modifier, secondaryRenderable = items)
}
