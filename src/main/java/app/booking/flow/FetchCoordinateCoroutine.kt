/*
 * Passes the last known location, when there is one, to launchOriginCoordinate.
 */
package app.booking.flow

suspend fun SearchViewModel.fetchCoordinateCoroutine() {
    locationProvider
        .lastLocation()
        ?.let {
            launchOriginCoordinate(it)
        }
}
