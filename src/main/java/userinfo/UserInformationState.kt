package userinfo

/** How sending the user information ended. */
enum class UserInformationState { SUCCESS, ERROR }
