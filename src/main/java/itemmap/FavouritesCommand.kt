package itemmap

import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.stop.Stop

/** What a favourite item's map is told to do: nothing, or move to a coordinate. */
sealed interface FavouritesCommand {
    data object Idle : FavouritesCommand

    data class ShowCoordinate(val coordinate: Coordinate) : FavouritesCommand
}

fun MeepResource.Item.Single.Transit.toStop() = Stop(id, name, pelviNex.id, position.lat, position.lon, pelviNex)
