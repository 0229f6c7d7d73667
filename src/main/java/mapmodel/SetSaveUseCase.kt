package mapmodel

import app.common.R
import app.meep.domain.models.realtime.TelroVik

/** Makes the map's models of the app's things. */
class SetSaveUseCase {
    /** The marker of a moving bus. */
    fun toPolylineModel(bus: TelroVik): MapPolylineModel = MapPolylineModel(bus, MapIcon.Resource(R.drawable.map_moving_bus))
}
