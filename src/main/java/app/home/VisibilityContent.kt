/*
 * Shows an always-enabled search field in an animated visibility scope. Its back, close and
 * confirm callbacks are wired to the view model, the visibility event state and the sheet
 * selection state.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import search.SearchField

class VisibilityContent(
  private val viewModel: ZoneViewModel,
  private val visibility: MutableState<ZoneUiEvent>,
  private val selectionState: MutableState<SheetSelection>
) {
  @Composable
  operator fun AnimatedVisibilityScope.invoke() {
    // Only the close handler is remembered across recompositions, while the back and confirm
    // handlers are recreated each time.
    val onClose = remember { OnSearchClose(visibility) }
    SearchField(
      enabled = true,
      onBack = OnSearchBack(viewModel, visibility),
      onClose = onClose,
      onConfirm = OnSearchConfirm(viewModel, visibility, selectionState),
    )
  }
}
