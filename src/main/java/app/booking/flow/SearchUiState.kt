/*
 * Lists the local screen states of the search flow. Every state carries a title, which the origin
 * and destination searches set to the address being edited; the others keep the default.
 */
package app.booking.flow

import app.meep.domain.models.reserve.Reserve

sealed class SearchUiState(val title: String = "") {
    data object Default : SearchUiState()

    data class Error(
        val description: String?,
    ) : SearchUiState()

    data object TripScheduled : SearchUiState()

    data class MaskInfo(
        val reserve: Reserve,
    ) : SearchUiState()

    data class SearchOrigin(
        val originAddress: String = "",
    ) : SearchUiState(originAddress)

    data class SearchDestination(
        val destinationAddress: String = "",
    ) : SearchUiState(destinationAddress)
}
