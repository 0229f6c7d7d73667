package app.meep.domain.models.geometry

/**
 * What the map shows: its visible [bounds] at camera [zoom].
 */
data class CoordinateBoundsWithZoom(
    val bounds: CoordinateBounds,
    val zoom: Float,
)
