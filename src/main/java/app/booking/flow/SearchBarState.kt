package app.booking.flow

/**
 * Each toString returns the same form Kotlin generates for data classes and data objects.
 */
sealed class SearchBarState {

    data object Idle : app.booking.flow.SearchBarState() {
        override fun toString() = "Idle"
    }

    data class Onboarding(
        val configuration: Organization.Configuration
    ) : app.booking.flow.SearchBarState() {
        override fun toString() = "Onboarding(configuration=$configuration)"
    }

    data class SearchBar(
        val isOrigin: Boolean
    ) : app.booking.flow.SearchBarState() {
        override fun toString() = "SearchBar(isOrigin=$isOrigin)"
    }
}
