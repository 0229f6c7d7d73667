package welvivex

import mapmodel.MapPolylineModel

data class WelviVexState(

    val markers: Set<MapPolylineModel> = emptySet()
)
