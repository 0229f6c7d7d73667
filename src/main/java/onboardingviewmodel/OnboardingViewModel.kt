package onboardingviewmodel

import base.NavigatingViewModel
import onboardingcardmodel.OnboardingCard
import onboardingcards.OnboardingCardsProvider

/**
 * First-run walkthrough: the cards to show and the way out, to the map or to login.
 */
class OnboardingViewModel(cardsProvider: OnboardingCardsProvider) : NavigatingViewModel() {

    enum class Navigation { OPEN_MAP, OPEN_LOGIN }

    /** No place is chosen on a first run, so the map still stands at the default coordinate. */
    val cards: List<OnboardingCard> = cardsProvider.buildFeatures(
        features = emptyList<Any>(),
        isDefaultCoordinate = true,
        hasOnboardingCoordinate = false,
    )

    var showBack: Boolean = false
    var loginRequested: Boolean = false

    fun onLoginClicked() = navigate(Navigation.OPEN_LOGIN)

    fun onStartClicked() = navigate(Navigation.OPEN_MAP)

    /** Back from login, signed in or not, the walkthrough is over. */
    fun handleLogin() {
        if (loginRequested) {
            loginRequested = false
            navigate(Navigation.OPEN_MAP)
        }
    }
}
