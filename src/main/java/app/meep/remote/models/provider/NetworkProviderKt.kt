/*
 * Converts a network provider into a domain Provider. A null description becomes an empty string
 * and null icons become an empty list. The raw sign-up strings, and for the register type also the
 * name, are matched against fixed values, and anything unmatched becomes an UNKNOWN constant.
 */
package app.meep.remote.models.provider

import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.provider.Provider
import app.meep.domain.models.provider.SignUpStatus
import app.meep.remote.models.toIcon

fun NetworkProvider.toProvider(): Provider {
    return Provider(
        pelviNexId = id,
        name = name,
        description = description ?: "",
        icons = this.icons.orEmpty().map { it.toIcon() },
        transportFilterCat = TransportFilterCategory.find(this.transportFilterCat),
        signUpStatus = try {
            // valueOf throws IllegalArgumentException for any string that is not exactly one
            // constant's name, so an unexpected server value yields UNKNOWN instead of failing the
            // whole mapping.
            SignUpStatus.valueOf(this.signUpStatus.signUpStatus)
        } catch (e: java.lang.IllegalArgumentException) {
            SignUpStatus.UNKNOWN
        },
        connectImplementation = connectImplementation(),
        loginType = loginType(),
        registerType = registerType(),
        androidPackage = androidPackage,
        androidOpenAppUri = androidOpenAppUri,
        androidMarketUri = androidMarketUri
    )
}

/**
 * Both URL sign-up types open in a web view; all matching here is exact and case-sensitive.
 */
private fun NetworkProvider.connectImplementation() = when(signUpStatus.signUpType) {
    "INTERNAL_URL",
    "EXTERNAL_URL" -> Provider.ConnectImplementation.WEBVIEW
    "NATIVE" -> Provider.ConnectImplementation.NATIVE
    "NO_NEEDED" -> Provider.ConnectImplementation.NOT_NEEDED
    else -> Provider.ConnectImplementation.UNKNOWN
}

private fun NetworkProvider.loginType(): Provider.LoginType = when(signUpStatus.loginType) {
    "NO_NEEDED" -> Provider.LoginType.NOT_SUPPORTED
    "USER_PASSWORD" -> Provider.LoginType.USER_PASSWORD
    else -> Provider.LoginType.UNKNOWN
}

/**
 * Conditions are checked in order, so a provider whose signUpType is NO_NEEDED gets NOT_SUPPORTED
 * even when its name matches the fixed name below.
 */
private fun NetworkProvider.registerType(): Provider.RegisterType = when {
    signUpStatus.signUpType == "NO_NEEDED" -> Provider.RegisterType.NOT_SUPPORTED
    name == "Ciclogreen" -> Provider.RegisterType.CICLOGREEN
    else -> Provider.RegisterType.UNKNOWN
}
