/*
 * A two-value login progress flag that is either idle or loading.
 */
package signup

sealed interface LoginState {
    data object Idle : LoginState
    data object Loading : LoginState
}
