package app.auth

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.user.IdentityCardType
import app.network.apiCall

/**
 * What the sign-up form offers for the user's country: the identity document types.
 */
class CountryRepository(private val service: AuthService) {

    /** Types the app doesn't know are left out. */
    suspend fun getIdentityCardTypes(): Resource<Error, Set<IdentityCardType>> = apiCall {
        service.getIdentityCardTypes()
            .mapNotNull { name -> IdentityCardType.entries.firstOrNull { it.name == name } }
            .toSet()
    }
}
