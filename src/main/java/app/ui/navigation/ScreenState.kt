package app.ui.navigation

/** What the booking onboarding leads to: nothing yet, or the search bar of a [route]. */
sealed interface ScreenState {
    data object Idle : ScreenState

    data class SearchBarScreen(val route: String) : ScreenState
}
