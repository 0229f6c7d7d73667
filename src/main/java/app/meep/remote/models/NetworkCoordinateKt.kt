/*
 * Formats a coordinate as a "lat,lon" string, latitude first, with no space.
 */
package app.meep.remote.models

import app.meep.domain.models.coordinate.Coordinate

fun Coordinate.toNetworkCoordinate() = "$lat,$lon"
