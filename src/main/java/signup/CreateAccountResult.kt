package signup

/** How the wizard ended: signed in to the new account, or the account made but not signed in. */
enum class CreateAccountResult { SUCCESS, SIGN_IN_FAILED }
