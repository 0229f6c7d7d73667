package app.meep.domain.models.stop

import app.meep.domain.models.coordinate.Coordinate

/** One way a route runs: its [stops] in the order it reaches them and its [shape] on the map. */
data class Pattern(
    val id: String,
    val desc: String,
    val routeId: String,
    val stops: List<Stop>,
    val shape: List<Coordinate>,
)
