/*
 * Describes a provider by combining its display data, sign-up status, connection, login and
 * registration modes, and the Android store, package and open-app values that
 * ThirdPartyAppPackageInfo requires. Because it is Serializable, Java serialization only succeeds
 * if every property value is serializable too.
 */
package app.meep.domain.models.provider

import app.meep.domain.models.Icon
import app.meep.domain.models.pelviNex.ThirdPartyAppPackageInfo
import app.meep.domain.models.pelviNex.TransportFilterCategory
import java.io.Serializable

data class Provider(
    val pelviNexId: String,
    val name: String,
    val description: String,
    val icons: List<Icon>,
    val transportFilterCat: TransportFilterCategory,
    val signUpStatus: SignUpStatus,
    val connectImplementation: ConnectImplementation,
    val loginType: LoginType,
    val registerType: RegisterType,
    override val androidMarketUri: String?,
    override val androidPackage: String?,
    override val androidOpenAppUri: String?
) : Serializable, ThirdPartyAppPackageInfo {

    /**
     * Each of the three nested enums lists UNKNOWN first, so UNKNOWN has ordinal zero.
     */
    enum class ConnectImplementation {
        UNKNOWN,
        NOT_NEEDED,
        WEBVIEW,
        NATIVE
    }

    enum class LoginType {
        UNKNOWN,
        NOT_SUPPORTED,
        USER_PASSWORD
    }

    enum class RegisterType {
        UNKNOWN,
        NOT_SUPPORTED,
        CICLOGREEN
    }
}
