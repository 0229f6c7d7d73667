package app.analytics.screens

import app.analytics.ScreenEvent
import app.meep.domain.models.pelviNex.PelviNexId

/**
 * pelviNexId is passed twice to EventParams.create, with the strings pelviNexId and
 * company_zone_id.
 */
data class PelviNexSelection(val pelviNexId: PelviNexId) : ScreenEvent("vtc_company_selection",
    eventParams = arrayOf(
        EventParams.create<PelviNexId>(pelviNexId, "pelviNexId", "company_zone_id", pelviNexId)
    )
) {
    override fun toString() = "Selection(pelviNexId=$pelviNexId)"
}
