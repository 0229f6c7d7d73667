/*
 * Converts a network campaign link and its type to domain equivalents, mapping each enum constant
 * one-to-one by name.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.campaigns.CampaignLink

fun NetworkCampaignLink.toDomain() = CampaignLink(
    text = text,
    type = type.toDomain(),
    name = name,
)

fun NetworkCampaignLink.Type.toDomain() =
    when (this) {
        NetworkCampaignLink.Type.EVENT -> CampaignLink.Type.EVENT
        NetworkCampaignLink.Type.EXTERNAL -> CampaignLink.Type.EXTERNAL
    }
