/*
 * Prepares account creation by settling on a country, fixed here as COUNTRY_UNKNOWN, and a set of
 * identity card types. It then emits either CreateAccount or CreateAccountCheckFailure and clears
 * the loading flag through updateState.
 */
package app.auth.signin

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.zone.UserCountryCode

suspend fun SignInViewModel.loadCountryAndIdentityTypes(withOrSavedCredentials: Boolean) {
    val countryResponse: Resource<Error, UserCountryCode> = Resource.Success(UserCountryCode.COUNTRY_UNKNOWN)
    // When the flag is false, no lookup is made and an empty set counts as success; the repository
    // is called only when the flag is true.
    val userIdentityTypes = if (withOrSavedCredentials.not()) {
        Resource.Success(emptySet<IdentityCardType>())
    } else {
        countryRepository.getIdentityCardTypes()
    }

    // The identity types result picks the command: Success gives CreateAccount with the fetched
    // set, and Failure gives CreateAccountCheckFailure. Any other Resource case emits nothing and
    // leaves the state unchanged.
    if (countryResponse is Resource.Success) {
        if (userIdentityTypes is Resource.Success) {
            emitCommand(
                Command.CreateAccount(
                    userCountryCode = countryResponse.data,
                    identityCardTypes = userIdentityTypes.data,
                )
            )
            updateState(ClearLoadingState)
        } else if (userIdentityTypes is Resource.Failure) {
            val error = userIdentityTypes.error
            if (withOrSavedCredentials.not()) {
                emitCommand(
                    Command.CreateAccount(
                        userCountryCode = UserCountryCode.COUNTRY_UNKNOWN,
                        identityCardTypes = emptySet(),
                    )
                )
            } else {
                emitCommand(Command.CreateAccountCheckFailure(error))
            }
            updateState(ClearLoadingStateOnError)
        }
    } else if (countryResponse is Resource.Failure) {
        val error = countryResponse.error
        if (withOrSavedCredentials.not()){
            emitCommand(Command.CreateAccount(
                userCountryCode = UserCountryCode.COUNTRY_UNKNOWN,
                identityCardTypes = emptySet(),
            ))
        } else {
            emitCommand(Command.CreateAccountCheckFailure(error))
        }
        updateState(ClearLoadingStateOnError)
    }
}
