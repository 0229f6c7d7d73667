package shuttle.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logged-in users go straight to the next screen.
 */
private suspend fun CheckSessionAndNavigate(viewModel: BookingViewModel) {
    when {
        viewModel.sessionStore.store.isLoggedIn() -> {
            viewModel.navigateNext()
        }
        else -> {
            // No session: show onboarding on the main thread, then clear the stored session
            withContext(Dispatchers.Main) {
                viewModel.emitState(CheckoutState.OnBoardingState)
            }
            // This runs after onboarding is emitted, back on the caller's dispatcher.
            viewModel.sessionStore.store.clear()
        }
    }

}
