package app.meep.domain.models.user

/** A legal text the user has still to accept before booking, at [url]. */
data class UserPendingLegalAgreements(val type: UserPendingLegalAgreementsType, val url: String?)

enum class UserPendingLegalAgreementsType {
    TermsAndConditions,
    PrivacyNotice,
    PrivacyPolicy,
}
