package app.meep.domain.models.campaigns

/**
 * Whether campaigns belong to a company zone or to a whole zone.
 */
enum class CampaignType {
    COMPANY,
    ZONE,
}
