package journey

/**
 * A part of a journey.
 */
sealed interface JourneyLeg {
    /** Where a stop lies in the journey. */
    enum class Step : JourneyLeg {
        Origin,
        Transfer,
        Destination,
    }
}
