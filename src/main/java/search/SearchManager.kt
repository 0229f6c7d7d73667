/*
 * Loads promotions for a zone, filters them to that zone and posts them as LiveData for
 * showCampaigns to show; picking one or closing the dialog marks the zone seen, and later loads
 * for a seen zone do nothing.
 */
package search

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.R
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.promotions.Promotion
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import kotlinx.coroutines.launch
import promotionlist.PromotionsRepository

/** The user's promotions ("campaigns") in the company zone a search runs in, shown once a zone. */
class SearchManager(private val promotions: PromotionsRepository) : ViewModel() {

    enum class CampaignType { Promotion }

    data class Campaigns(
        val campaignsResource: Resource<Error, List<Promotion>>,
        val campaignType: CampaignType,
        val zoneId: String,
    )

    val campaigns = MutableLiveData<Campaigns>()

    /** The promotion picked among those shown. */
    val selectedCampaign = MutableLiveData<Promotion?>()

    private val seenZones = mutableSetOf<String>()

    fun load(zoneId: String) {
        /**
         * A zone loaded but not yet answered loads again.
         */
        if (zoneId in seenZones) return
        viewModelScope.launch {
            // Success keeps only promotions whose pelviNex id is the zone, e.g. three promotions
            // with one in zone "A" leaves a list of one; a failure passes through unchanged.
            val resource = when (val result = promotions.getPromotions()) {
                is Resource.Success -> Resource.Success(result.data.filter { it.pelviNex.id == zoneId })
                is Resource.Failure -> result
                // Loading posts nothing.
                Resource.Loading -> return@launch
            }
            campaigns.value = Campaigns(resource, CampaignType.Promotion, zoneId)
        }
    }

    fun onCampaignSelected(promotion: Promotion) {
        seenZones += promotion.pelviNex.id
        selectedCampaign.value = promotion
    }

    fun onCampaignsClosed() {
        // Marks the zone of the last posted campaigns, if any.
        campaigns.value?.let { seenZones += it.zoneId }
    }
}

/** Lists [campaigns] of zone [zoneId] over [anchor]'s screen; nothing where there are none. */
fun showCampaigns(
    campaigns: List<Promotion>,
    anchor: View,
    campaignType: SearchManager.CampaignType,
    zoneId: String,
    onSelected: (Promotion) -> Unit,
    onClosed: () -> Unit,
) {
    // With no promotions no dialog opens, so the zone stays unseen and loads again.
    if (campaigns.isEmpty()) return
    MaterialDialog(anchor.context).show {
        title(R.string.on_demand_campaigns_title)
        // The items are the titles in the same order, so the tapped index maps back to its
        // promotion.
        listItems(items = campaigns.map { it.title }) { _, index, _ -> onSelected(campaigns[index]) }
        negativeButton(android.R.string.cancel) { onClosed() }
    }
}
