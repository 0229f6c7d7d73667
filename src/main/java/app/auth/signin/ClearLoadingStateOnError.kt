/*
 * Reducer used on the error paths; it copies the sign-in state with the loading flag turned off.
 */
package app.auth.signin

object ClearLoadingStateOnError : (SignInState) -> SignInState {
    override fun invoke(state: SignInState): SignInState =
        state.copy(isLoading = false)
}
