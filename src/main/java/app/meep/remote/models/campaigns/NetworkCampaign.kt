/*
 * Campaign as received from the network, with view type, messages, optional link and view limit.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.campaigns.CampaignMessage

data class NetworkCampaign(
    val id: String,
    val type: NetworkCampaignViewType,
    val message: List<CampaignMessage>,
    val link: NetworkCampaignLink?,
    val maxViews: Int,
)
