/*
 * Holds a provider as received from the network, with optional text, icons and app links, plus a
 * nested sign-up status whose raw strings toProvider maps to domain values.
 */
package app.meep.remote.models.provider

import app.meep.remote.models.NetworkIcon

data class NetworkProvider(
    val id: String,
    val name: String,
    val description: String?,
    val icons: List<NetworkIcon>?,
    val signUpStatus: NetworkSignUpStatus,
    val transportFilterCat: String,
    val androidMarketUri: String?,
    val androidPackage: String?,
    val androidOpenAppUri: String?
) {
    data class NetworkSignUpStatus(
        val loginType: String,
        val signUpStatus: String,
        val signUpType: String
    )
}
