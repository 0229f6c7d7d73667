/*
 * MeepException subtype for invalid credentials; its nullable message defaults to a log-in prompt,
 * and it carries the matching string resource.
 */
package app.common.common.repository

import app.common.R
import app.common.common.model.domain.MeepException

class UserNeedsToAuthenticateException(message: String? = "User credentials are no longer valid. User needs to log in") :
    MeepException(message, R.string.user_credentials_no_longer_valid)
