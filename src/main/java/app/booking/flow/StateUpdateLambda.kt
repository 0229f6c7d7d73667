/*
 * Reducer for PlacesUiState that returns a copy with categories and filters replaced by the two
 * sets captured at construction, keeping every other field.
 */
package app.booking.flow

import app.places.PlaceCategory
import app.places.PlaceFilter
import app.places.PlacesUiState

public class StateUpdateLambda(listOf: Set<PlaceCategory>, listOf1: Set<PlaceFilter>) : Function1<PlacesUiState, PlacesUiState> {

    private val listOf: Set<PlaceCategory> = listOf

    private val listOf1: Set<PlaceFilter> = listOf1

    public override fun invoke(state: PlacesUiState): PlacesUiState {
        return state.copy(categories = listOf, filters = listOf1)
    }
}
