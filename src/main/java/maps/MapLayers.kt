package maps

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.MeepResources
import app.meep.domain.models.pelviNex.OperationArea
import app.meep.domain.models.realtime.VehicleLocation

/** One kind of thing drawn on a map; a hidden layer keeps what it holds. */
abstract class MapLayer {
    var visible by mutableStateOf(true)
}

/** The legs of a trip, its end points, and where the camera should frame them. */
class RouteLayer(private val zoomTo: (List<Coordinate>, Int) -> Unit) : MapLayer() {
    var legs by mutableStateOf(emptyList<List<Coordinate>>())
        private set
    var trafficShown by mutableStateOf(false)
        private set
    var endpoints by mutableStateOf<Pair<Place, Place>?>(null)
        private set

    fun drawItinerary(itinerary: Itinerary, drawTrafficLayer: Boolean = true) {
        legs = itinerary.legs.map { it.points }
        trafficShown = drawTrafficLayer
    }

    fun drawEndpoints(from: Place, to: Place) {
        endpoints = from to to
    }

    fun zoomToFit(padding: Int) {
        zoomTo(legs.flatten() + listOfNotNull(endpoints?.first?.coordinate, endpoints?.second?.coordinate), padding)
    }

    /** What frames the route asks for, in pixels from the edges. */
    var routePadding = 0
        private set

    fun setRoutePadding(padding: Int) {
        routePadding = padding
        zoomToFit(padding)
    }

    /** Only the walk to the pickup: its points. */
    fun drawWalkingLeg(leg: ItineraryLeg.WalkingLeg) {
        legs = listOf(leg.points)
        trafficShown = false
    }

    fun clear() {
        legs = emptyList()
        endpoints = null
    }
}

/** The areas a company zone operates in, in its colour. */
class AreasLayer : MapLayer() {
    var areas by mutableStateOf(emptyList<OperationArea>())
        private set
    var color by mutableStateOf(0)
        private set

    fun drawOperationAreas(areas: List<OperationArea>, color: Int) {
        this.areas = areas
        this.color = color
    }

    fun clear() {
        areas = emptyList()
    }
}

/** The vehicle of a trip, where it was last known to be. */
class VehicleLayer : MapLayer() {
    var position by mutableStateOf<Coordinate?>(null)
        private set

    fun update(location: VehicleLocation) {
        position = location.coordinate
    }

    fun clear() {
        position = null
    }
}

/** The pickup and dropoff points of a trip. */
class MarkersLayer : MapLayer() {
    private val points = mutableStateOf<Pair<Coordinate?, Coordinate?>>(null to null)

    val pickup: Coordinate? get() = points.value.first
    val dropoff: Coordinate? get() = points.value.second

    fun setPickup(coordinate: Coordinate) {
        points.value = coordinate to points.value.second
    }

    fun setDropoff(coordinate: Coordinate) {
        points.value = points.value.first to coordinate
    }

    fun clear() {
        points.value = null to null
    }
}

/** The map's resources (vehicles, stations, ...), each drawn at its position. */
class ResourcesLayer : MapLayer() {
    var resources by mutableStateOf<MeepResources?>(null)
        private set
    var anchorU by mutableStateOf<Float?>(null)
        private set
    var anchorV by mutableStateOf<Float?>(null)
        private set

    /** [anchorU], [anchorV]: where in each marker's image its position lies. */
    fun draw(resources: MeepResources, anchorU: Float, anchorV: Float) {
        this.resources = resources
        this.anchorU = anchorU
        this.anchorV = anchorV
    }
}
