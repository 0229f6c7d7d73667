/*
 * On each call it packs the sign-up inputs into a Koin ParametersHolder in the order card types,
 * hasError, info fields and login info; SignUpScreen passes isRegistering in the hasError slot.
 */
package signup

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo

class RememberKeysFactory(
    private val identityCardTypes: Set<IdentityCardType>,
    private val hasError: Boolean,
    private val userInfoFields: Set<UserInfoField>,
    private val loginInfo: UserLoginInfo?
) : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder {
        return parametersOf(identityCardTypes, hasError, userInfoFields, loginInfo)
    }
}
