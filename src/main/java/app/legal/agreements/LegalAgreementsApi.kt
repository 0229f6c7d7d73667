package app.legal.agreements

import app.meep.domain.models.user.UserPendingLegalAgreements
import app.meep.domain.models.user.UserPendingLegalAgreementsType
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The legal texts of a company zone that the signed-in user has still to accept. */
interface LegalAgreementsApi {
    @GET("company-zones/{zoneId}/legal-agreements")
    suspend fun getLegalAgreementsAcceptance(
        @Header("Authorization") authorization: String?,
        @Path("zoneId") zoneId: String,
    ): NetworkLegalAgreementsAcceptance
}

data class NetworkLegalAgreementsAcceptance(val pendingLegalAgreements: List<NetworkPendingLegalAgreement>?)

/** [type] is one of TERMS_AND_CONDITIONS, PRIVACY_NOTICE, PRIVACY_POLICY; other types are dropped. */
data class NetworkPendingLegalAgreement(val type: String?, val url: String?)

fun NetworkLegalAgreementsAcceptance.toDomain() = LegalAgreementsAcceptance(
    pendingLegalAgreements.orEmpty().mapNotNull { agreement ->
        val type = when (agreement.type) {
            "TERMS_AND_CONDITIONS" -> UserPendingLegalAgreementsType.TermsAndConditions
            "PRIVACY_NOTICE" -> UserPendingLegalAgreementsType.PrivacyNotice
            "PRIVACY_POLICY" -> UserPendingLegalAgreementsType.PrivacyPolicy
            else -> null
        }
        type?.let { UserPendingLegalAgreements(it, agreement.url) }
    },
)
