/*
 * Builds the trip-start request from the current session and the user's position, and returns the
 * ticket the trip manager answers with, wrapped by apiCall into a Resource.
 */
package scanner

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.remote.models.NetworkPlace
import app.meep.remote.models.booking.reserve.NetworkTravelTicket
import app.meep.remote.models.tripmanager.NetworkStartTripWithQrRequest
import app.network.apiCall

/** Starts the signed-in user's trip with a scanned QR code, from where the user is. */
class QRTripRepository(private val service: TripManagerService, private val sessionRepository: SessionRepository) {
    suspend fun startTripWithQr(code: String, from: Coordinate?): Resource<Error, NetworkTravelTicket> = apiCall {
        // With no session the header is null rather than a bearer string.
        val token = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }
        // A null position leaves both coordinates null.
        val place = NetworkPlace(from?.lat, from?.lon, null, null)
        service.startTripWithQr(token, code, NetworkStartTripWithQrRequest(place)).travelTicket
    }
}
