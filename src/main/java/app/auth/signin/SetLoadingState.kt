/*
 * State reducer that copies the sign-in state with the loading flag turned on.
 */
package app.auth.signin

object SetLoadingState : (SignInState) -> SignInState {
    override fun invoke(state: SignInState): SignInState =
        state.copy(isLoading = true)
}
