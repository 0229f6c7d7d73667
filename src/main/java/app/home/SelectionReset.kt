/*
 * Clears whichever home sheet selection is active when the sheet is dismissed or navigated back,
 * then records a dismiss event.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissEvent
import app.analytics.screens.NavigateBackEvent
import androidx.compose.runtime.MutableState
import places.PlacesUiState
import sheet.DynamicSheetScaffoldState

class SelectionReset(
  private val scaffoldState: DynamicSheetScaffoldState,
  private val analytics: AnalyticsTracker,
  private val viewModel: ZoneViewModel,
  private val transportState: MutableState<PlacesUiState>,
  private val uiState: MutableState<ZoneUiState>,
  private val selectionState: MutableState<SheetSelection>
) {
  suspend fun run() {
    // While the sheet navigator is disabled, nothing happens, and no dismiss event is tracked
    // either.
    if (!scaffoldState.navigator.isEnabled) {
      return
    }

    val selectedItem = transportState.value.selectedItem
    when {
      // An item is selected but no transport type is chosen. The selection state is cleared at
      // once, and the item only when the dismiss callback runs.
      selectedItem != null && uiState.value.selectedTransportType == null -> {
        selectionState.value = SheetSelection.NoSelection
        scaffoldState.dismiss {
          viewModel.selectItem(null)
        }
      }

      // Both the selection and the map point are cleared inside the dismiss callback.
      selectionState.value is SheetSelection.PlaceSelection -> {
        scaffoldState.dismiss {
          selectionState.value = SheetSelection.NoSelection
          viewModel.selectMapPoint(null)
        }
      }

      else -> {
        // Leaving an origin/destination selection is also tracked as a back navigation.
        if (selectionState.value is SheetSelection.OriginDestinationSelection) {
          analytics.track(NavigateBackEvent)
        }
        selectionState.value = SheetSelection.NoSelection
        viewModel.selectItem(null)
      }
    }
    // Tracked after whichever of the three branches ran.
    analytics.track(DismissEvent)
  }
}
