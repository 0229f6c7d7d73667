/*
 * Acts as a click callback that reports the selected place's id to the parent ZoneUiEvent and then
 * sets the shared selection state to Done.
 */
package reserve.flow

import androidx.compose.runtime.MutableState

class ItemIdSelectHandler(private val parent: ZoneUiEvent, private val selected: SelectedPlaceState.Item, private val selectedPlaceState: MutableState<SelectedPlaceState>): (() -> Unit) {
    override fun invoke() {
        parent.select(selected.place.id)
        selectedPlaceState.value = SelectedPlaceState.Done
    }

}
