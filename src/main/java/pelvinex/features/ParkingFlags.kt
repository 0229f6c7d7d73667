package pelvinex.features

/** What a company zone offers where its vehicles are parked: the main services and the extra ones. */
data class ParkingFlags(
    val isPrimaryAvailable: Boolean = false,
    val isExtraAvailable: Boolean = false,
    val hasParkingSpots: Boolean = false,
    val hasParkingAlternateSpots: Boolean = false,
    val hasSlowAreas: Boolean = false,
)
