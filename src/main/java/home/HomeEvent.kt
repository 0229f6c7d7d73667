package home

/** What a screen over the home tells it. */
sealed interface HomeEvent {
    /** A journey was created from a shown itinerary. */
    data object JourneyStarted : HomeEvent
}
