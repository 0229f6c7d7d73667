/*
 * Builds the domain Campaign, converting view type and link; a null link stays null.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.campaigns.Campaign

fun NetworkCampaign.toCampaign() = Campaign(
    id = id,
    type = type.toDomain(),
    message = message,
    link = link?.toDomain(),
    maxViews = maxViews
)
