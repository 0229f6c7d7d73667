package app.meep.domain.models

import app.meep.domain.models.coordinate.Coordinate
import java.io.Serializable

/**
 * A named point; [address] is the text shown for it.
 */
data class Place(
    val address: String,
    val coordinate: Coordinate,
) : Serializable {
    companion object {
        /** No place chosen yet. */
        val EMPTY = Place("", Coordinate.empty)
    }
}
