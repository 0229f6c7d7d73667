package ondemandviewmodel

import base.NavigatingViewModel

/**
 * The on-demand onboarding's view model: it can only ask its screen to close.
 */
class OndemandViewModel : NavigatingViewModel() {
    enum class Navigation { FINISH }

    fun finish() = navigate(Navigation.FINISH)
}
