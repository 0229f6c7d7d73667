package welvivex

import mapmodel.MapPolylineModel

data class WelviVexState(

    val markers: Set<MapPolylineModel> = emptySet(),
    /** The last poll of the feed failed; the markers are those of the poll before. */
    val hasError: Boolean = false,
) {
    val buses: Set<MapPolylineModel> get() = markers
}
