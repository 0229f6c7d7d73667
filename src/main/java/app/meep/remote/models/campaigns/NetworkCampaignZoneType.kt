package app.meep.remote.models.campaigns

/**
 * Whether campaigns are asked for a company zone or for a whole zone.
 */
enum class NetworkCampaignZoneType {
    COMPANY,
    ZONE
}
