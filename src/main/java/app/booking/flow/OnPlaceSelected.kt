/*
 * Resets the search bar to IdleState, then hands the picked place to the view model.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.Place
import callbacks.UpCallback

class OnPlaceSelected(
    private val viewModel: SearchViewModel,
    private val state: SearchBarState,
    private val options: UpCallback,
    private val stateHolder: MutableState<SearchBarState>,
) : (Place) -> Unit {
    override fun invoke(place: Place) {
        stateHolder.value = SearchBarState.IdleState
        // Uses the state given to the constructor, which must be SearchBarOpenState or the cast
        // throws.
        viewModel.onPlaceSelected(place, (state as SearchBarState.SearchBarOpenState).isOrigin, options)
    }
}
