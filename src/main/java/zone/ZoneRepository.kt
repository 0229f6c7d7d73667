package zone

import app.meep.domain.common.state.Resource
import app.meep.domain.models.zone.Zone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zones.ZoneSource

/** The zone the user is in, as [ZoneSource] last found it. */
class ZoneRepository(zoneSource: ZoneSource) {

    /** Null until a zone has been found. */
    @Volatile
    var currentZone: Zone? = null
        private set

    /** The current zone; only asked for where one has been found (a card's page belongs to its zone). */
    val zone: Zone get() = checkNotNull(currentZone) { "No zone found yet" }

    init {
        zoneSource.observeZone()
            .onEach { if (it is Resource.Success) currentZone = it.data }
            .launchIn(CoroutineScope(Dispatchers.Unconfined))
    }
}
