package mapmodel

import app.meep.domain.models.PlaceType
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import mapstate.MapMarkerModel

/** The marker of a trip's pickup ([PlaceType.Origin]) or drop-off at [coordinate]. */
fun SetSaveUseCase.resolve(coordinate: Coordinate, type: PlaceType): MapMarkerModel =
    MapMarkerModel(coordinate.toString(), coordinate, type)

/** The marker of [zone]'s vehicle at [coordinate]. */
fun SetSaveUseCase.resolveInZone(coordinate: Coordinate, zone: PelviNex): MapMarkerModel =
    MapMarkerModel(zone.id, coordinate, null)

/** The planned line from [pickup] to [dropoff]. */
fun SetSaveUseCase.createRouteLine(pickup: Coordinate, dropoff: Coordinate): MapLineModel = toRouteLine(listOf(pickup, dropoff))
