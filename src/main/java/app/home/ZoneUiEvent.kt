package app.home

/** What the home's zone panel shows, as its reset and dismiss handlers set it. */
sealed interface ZoneUiEvent {
    data object Hidden : ZoneUiEvent

    data object Reset : ZoneUiEvent
}
