/*
 * Ties a campaign type and an optional zone id to a Resource of campaigns.
 */
package app.meep.domain.models.campaigns

import app.meep.domain.common.state.Resource

data class Campaigns(
    val zoneId: String?,
    val campaignType: CampaignType,
    val campaignsResource: Resource<Exception, List<Campaign>>,
)
