package itemmap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import form.FormState
import app.theme.LocalAppSpacing

/**
 * Composable content for the favourites screen, wiring the layout to the view model.
 */
@Composable
fun FavouritesContent(
    viewModel: FavouritesViewModel,
    state: MutableState<FavouritesUiState>,
    selectedState: MutableState<FavouritableStopsState>,
    formState: FormState,
) {

    val layoutModifier = Modifier.fillMaxSize().padding(top = LocalAppSpacing.current.medium)
    FavouritesLayout(
        modifier = layoutModifier,
        state = state.value,
        onSearchTextChanged = viewModel::loadFavouritableStops,
        onSelectedStopsChanged = remember { SelectedStopsHandler(selectedState) },
        onStopClick = viewModel::handleStopClick,
        onFavouriteToggle = viewModel::toggleFavouriteState,
        onTryAgain = TryAgainReference(viewModel),

        )
}
