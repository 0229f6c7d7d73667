/*
 * Converts campaign zone types both ways between network and domain forms, COMPANY to COMPANY and
 * ZONE to ZONE, so a value survives a round trip unchanged.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.campaigns.CampaignType

fun NetworkCampaignZoneType.toDomain(): CampaignType {
    return when (this) {
        NetworkCampaignZoneType.COMPANY -> CampaignType.COMPANY
        NetworkCampaignZoneType.ZONE -> CampaignType.ZONE
    }
}

fun CampaignType.toNetwork(): NetworkCampaignZoneType {
    return when (this) {
        CampaignType.COMPANY -> NetworkCampaignZoneType.COMPANY
        CampaignType.ZONE -> NetworkCampaignZoneType.ZONE
    }
}
