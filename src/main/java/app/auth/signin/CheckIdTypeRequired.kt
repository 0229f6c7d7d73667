package app.auth.signin

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CheckIdTypeClick
import app.config.Config
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.zone.UserCountryCode
import kotlinx.coroutines.launch

/**
 * Loads the identity types when the configuration asks for an ID type, otherwise navigates on.
 */
internal class CheckIdTypeRequired(
    private val analytics: AnalyticsTracker,
    private val userInfo: Config,
    private val viewModel: SignInViewModel,
    private val navigate: (LoginState) -> Unit
) : () -> Unit {
    override fun invoke() {
        analytics.trackAction(CheckIdTypeClick)
        // True when any configured user-info field is an IdType; an empty list gives false.
        val isIdTypeRequired = userInfo.userInfoFields.any { it is UserInfoField.IdType }
        if (isIdTypeRequired) {
            // Loading is set before the load is launched.
            viewModel.updateState(SetLoadingState)
            viewModel.ioCoroutineScope.launch {
                // isIdTypeRequired is always true on this branch.
                viewModel.loadCountryAndIdentityTypes(isIdTypeRequired)
            }
        } else {
            // No ID type to ask for: navigate on without a country code
            navigate(LoginState(showDialog = false, email = null, password = null, countryCode = UserCountryCode.COUNTRY_UNKNOWN, requiredFields = emptySet()))
        }
    }
}
