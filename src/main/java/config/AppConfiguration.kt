package config

import app.meep.R
import app.meep.domain.analytics.TermsAndConditions
import legal.LegalDocument

/** What the app shows as configured for its build: [transactionHistory], the wallet's history of charges. */
class AppConfiguration(val transactionHistory: Feature) {
    data class Feature(val enabled: Boolean)

    /** Whether stops and places can be kept as favourites. */
    val isFavouritesEnabled: Boolean = true

    /** Whether a reserve's leg cards list their stops. */
    val showExtraInfo: Boolean = true

    /** How often an open stop's departures are asked for again. */
    val pollIntervalMs: Long = 30_000

    /** The youngest age, in years, at which one may sign up. */
    fun minimumAge(): Long = 18

    /** The legal documents accepted at sign-up. */
    fun legalDocuments(): List<LegalDocument> = listOf(LegalDocument(R.string.sign_up_accept_terms, TermsAndConditions))
}
