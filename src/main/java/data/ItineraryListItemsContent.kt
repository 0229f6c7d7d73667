package data

import app.meep.domain.common.state.Resource
import app.meep.domain.models.zone.Zone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex
import zones.ZoneSource

/** Zone changes: each zone found gives true where it differs from the one before it, false for the first. */
class ItineraryListItemsContent(zoneSource: ZoneSource) {
    val updates: Flow<Boolean> = zoneSource.observeZone()
        .filterIsInstance<Resource.Success<Zone>>()
        .map { it.data.id }
        .distinctUntilChanged()
        .withIndex()
        .map { it.index > 0 }
}
