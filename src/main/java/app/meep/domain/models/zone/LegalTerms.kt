package app.meep.domain.models.zone

/**
 * A zone's legal terms: whether a new account must accept them, and the page that shows them.
 */
data class LegalTerms(
    val enabled: Boolean,
    val url: String?,
)
