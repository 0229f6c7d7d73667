package mapmodel

import app.common.R
import app.meep.domain.models.MeepResource

/** The marker of a transit stop; above the others when it is the [selected] one. */
fun SetSaveUseCase.createMarker(resource: MeepResource.Item.Single, selected: MeepResource.Item.Single?): MapMarkerModel =
    MapMarkerModel(resource, MapIcon.Resource(R.drawable.ic_transit_stop), zIndex = if (resource == selected) 1f else 0f)
