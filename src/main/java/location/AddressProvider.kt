package location

import app.meep.domain.models.Place

/** The address shown for a place: its own, or null when it has none. */
class AddressProvider {
    suspend fun getAddress(place: Place): String? = place.address.ifBlank { null }
}
