package app.meep.domain.models.campaigns

/**
 * A campaign's text in one [language] (ISO 639-1 code).
 */
data class CampaignMessage(
    val language: String,
    val text: String,
)
