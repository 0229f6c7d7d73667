package maps

/** What a screen draws on a ready map. */
interface MapPresenter {
    val routeLayer: RouteLayer
    val areasLayer: AreasLayer
    val resourcesLayer: ResourcesLayer

    /** The map's resources to show. */
    fun resourcesLayer(): ResourcesLayer = resourcesLayer

    /** The map's point under the screen point ([x], [y]) in pixels. */
    fun coordinateAt(x: Int, y: Int): app.meep.domain.models.coordinate.Coordinate

    /** Keeps the map's content clear of the screen's own views. */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)

    /** Moves the camera to show all of [coordinates], [padding] pixels from the edges. */
    fun zoomTo(coordinates: List<app.meep.domain.models.coordinate.Coordinate>, padding: Int)
}

/** Told when the map can be drawn on. */
interface MapPresenterCallback {
    fun onMapReady(presenter: MapPresenter)
}
