/*
 * Maps each view type to its same-named domain type; with no else branch, a new constant must be
 * mapped here.
 */
package app.meep.remote.models.campaigns

import app.meep.domain.models.campaigns.CampaignViewType

fun NetworkCampaignViewType.toDomain() =
    when (this) {
        NetworkCampaignViewType.SNACKBAR -> CampaignViewType.SNACKBAR
        NetworkCampaignViewType.MODAL -> CampaignViewType.MODAL
        NetworkCampaignViewType.POPUP -> CampaignViewType.POPUP
    }
