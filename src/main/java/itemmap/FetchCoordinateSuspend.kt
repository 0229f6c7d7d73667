package itemmap

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Reads the last known location and, if there is one, emits a command to show it.
 */
suspend fun fetchCoordinate(viewModel: FavouriteItemViewModel) {
    val coordinate = viewModel.locationManager.lastLocation() ?: return
    // With no last location, nothing is emitted. The emit runs in viewModelScope and is not
    // awaited.
    viewModel.viewModelScope.launch {
        viewModel.emitCommand(FavouritesCommand.ShowCoordinate(coordinate))
    }
}
