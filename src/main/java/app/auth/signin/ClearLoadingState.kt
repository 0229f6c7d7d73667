/*
 * State reducer that returns a copy of the sign-in state with the loading flag turned off.
 */
package app.auth.signin

object ClearLoadingState : (SignInState) -> SignInState {
    override fun invoke(state: SignInState): SignInState =
        state.copy(isLoading = false)
}
