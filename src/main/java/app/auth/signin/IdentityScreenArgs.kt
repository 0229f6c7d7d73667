package app.auth.signin

import app.meep.domain.models.user.UserLoginInfo

// What the identity-document screen's older wrappers (signup.Composable*) call its callbacks.

/** Leaves the screen. */
typealias TextFieldStyle = () -> Unit

/** Takes the account once signed in. */
typealias ThemeColors = (UserLoginInfo) -> Unit
