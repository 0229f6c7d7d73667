/*
 * Coroutine job that, with location permission granted, resolves the latest location into a place
 * and fills the first empty slot of the search state. The origin is tried before the destination,
 * and if both are set nothing changes. It returns quietly when permission is missing or no
 * location is known.
 */
package app.meep.homesearch

import app.meep.domain.models.Place
import kotlinx.coroutines.CoroutineScope

class PlaceLoadJob(private val owner: HomeSearchViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!owner.hasLocationPermission.isGranted()) return

        val locResult = owner.currentLocation.latest() ?: return
        val place: Place = owner.placeResolver.resolve(locResult)

        // if origin is still empty, fill it, otherwise if destination isn't there, fill it
        if (owner.currentState.origin == null) {
            owner.updateState { state -> state.copy(origin = place) }
        } else if (owner.currentState.destination == null) {
            owner.updateState { state -> state.copy(destination = place) }
        }
    }
}
