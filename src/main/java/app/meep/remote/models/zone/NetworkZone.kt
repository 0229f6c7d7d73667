/*
 * Describes a zone by name and location, with optional bounding corners, map centre, sponsor,
 * legal-terms flag and legal-terms link.
 */
package app.meep.remote.models.zone

import app.meep.domain.models.coordinate.Coordinate
import app.meep.remote.models.tripplan.NetworkLocation

data class NetworkZone(
    val name: String,
    val location: NetworkLocation,
    val upperRight: Coordinate?,
    val lowerLeft: Coordinate?,
    val mapCenter: Coordinate?,
    val sponsor: NetworkSponsor?,
    val legalTerms: Boolean?,
    val legalTermsUrl: String?,
)
