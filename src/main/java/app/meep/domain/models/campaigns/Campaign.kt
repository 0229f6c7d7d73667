package app.meep.domain.models.campaigns

/**
 * A message campaign; it is shown at most [maxViews] times.
 */
data class Campaign(
    val id: String,
    val type: CampaignViewType,
    val message: List<CampaignMessage>,
    val link: CampaignLink?,
    val maxViews: Int,
)
