package app.config

import app.meep.domain.models.user.UserInfoField

/**
 * The app's account configuration: [userInfoFields] are the fields the sign-up form asks for.
 */
class Config(
    val userInfoFields: Set<UserInfoField>,
) {
    /** The top bar a screen starts from. */
    fun appBarModel(): AppBarModel = AppBarModel()
}
