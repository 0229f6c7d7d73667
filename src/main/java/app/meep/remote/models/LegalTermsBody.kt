/*
 * Request body saying whether the legal terms are accepted, and for which zone.
 */
package app.meep.remote.models

data class LegalTermsBody(
    val acceptLegalTerms: Boolean,
    val zoneName: String
)
