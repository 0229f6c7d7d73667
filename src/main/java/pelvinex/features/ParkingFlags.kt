package pelvinex.features

/** What a company zone offers where its vehicles are parked: the main services and the extra ones. */
data class ParkingFlags(
    val isPrimaryAvailable: Boolean,
    val isExtraAvailable: Boolean,
    val hasParkingSpots: Boolean = false,
)
