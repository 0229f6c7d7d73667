/*
 * Closed set of search-bar modes: idle, onboarding with its configuration, or an open bar with an
 * isOrigin flag.
 */
package app.booking.flow

import onboarding.OnboardingConfiguration

sealed class SearchBarState {

    /**
     * The toString overrides print short names such as Idle or SearchBar(isOrigin=true) instead of
     * the class names.
     */
    data object IdleState : app.booking.flow.SearchBarState() {
        override fun toString() = "Idle"
    }

    data class OnboardingState(
        val configuration: OnboardingConfiguration
    ) : app.booking.flow.SearchBarState() {
        override fun toString() = "Onboarding(configuration=$configuration)"
    }

    data class SearchBarOpenState(
        val isOrigin: Boolean
    ) : app.booking.flow.SearchBarState() {
        override fun toString() = "SearchBar(isOrigin=$isOrigin)"
    }
}
