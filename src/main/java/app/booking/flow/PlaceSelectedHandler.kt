/*
 * Forwards a picked place to the search view model together with the origin flag; the resource
 * item argument is unused.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place

class PlaceSelectedHandler(
    private val viewModel: SearchViewModel,
    private val selectorData: SelectedPlaceState,
    private val navigation: () -> Unit,
    private val stateHolder: MutableState<SelectedPlaceState>
) : (MeepResource.Item, Place) -> Unit {
    override fun invoke(meepResource: MeepResource.Item, place: Place) {
        this.stateHolder.value = SelectedPlaceState.Idle
        // Reads the state captured at construction, not the holder just reset to Idle; anything
        // other than Selecting throws ClassCastException.
        val currentState = this.selectorData as SelectedPlaceState.Selecting
        this.viewModel.onPlaceSelected(place, currentState.isOrigin, this.navigation)
    }
}
