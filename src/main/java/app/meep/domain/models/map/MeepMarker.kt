/*
 * Models a map marker as one of two sealed cases, a cluster of points or a single item, so that
 * code handling markers can match every case exhaustively. Both cases share a position and a
 * pelviNex.
 */
package app.meep.domain.models.map

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.coordinate.Coordinate

sealed class MeepMarker {

    abstract val position: Coordinate
    abstract val pelviNex: PelviNex

    /**
     * A grouped marker: clusterPointCount is the number of points it stands for, drawn with its
     * own fill and font colors.
     */
    data class Cluster(
        override val position: Coordinate,
        val clusterColor: HexColor,
        val clusterFontColor: HexColor,
        val clusterPointCount: Int,
        override val pelviNex: PelviNex,
    ) : MeepMarker()

    /**
     * A single marker with a separate icon for its selected state; text may be null.
     */
    data class Item(
        val id: String,
        val pelviNexId: String,
        val name: String,
        override val position: Coordinate,
        val isFavourite: Boolean,
        val markerFontColor: HexColor,
        val iconUrl: String,
        val selectedIconUrl: String,
        val text: String?,
        override val pelviNex: PelviNex,
    ) : MeepMarker()

    // Markers are considered equal when they sit at the same coordinates.
    override fun equals(other: Any?): Boolean {
        return other is MeepMarker &&
                position.lat == other.position.lat &&
                position.lon == other.position.lon
    }

    override fun hashCode(): Int {
        return position.hashCode()
    }
}
