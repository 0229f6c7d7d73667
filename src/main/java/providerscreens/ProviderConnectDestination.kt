package providerscreens

/** The start destinations of the provider connect host, by the user's status with the provider. */
enum class ProviderConnectDestination(val route: String) {
    SignedOut("signedOut"),
    LoggedIn("loggedIn"),
}
