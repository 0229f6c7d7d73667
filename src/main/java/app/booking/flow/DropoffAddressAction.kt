/*
 * Passes the selected destination's address to the callback, or an empty string when the
 * destination is the current location or the destination or its address is missing.
 */
package app.booking.flow

import app.meep.domain.models.isCurrentLocation

class DropoffAddressAction(
    private val onAddressResolved: (String) -> Unit,
    private val selectorData: MapUiState.SelectedPlaceMapState
) : () -> Unit {
    override fun invoke() = this.onAddressResolved.invoke(
        if (this.selectorData.destination?.isCurrentLocation() == true) "" else this.selectorData.destination?.address ?: ""
    )
}
