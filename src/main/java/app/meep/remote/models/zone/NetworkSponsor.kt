/*
 * Holds a zone's optional sponsor details: name, link and icons, each nullable.
 */
package app.meep.remote.models.zone

import app.meep.remote.models.NetworkIcon

class NetworkSponsor(
    val name: String?,
    val sponsorUrl: String?,
    val icons: List<NetworkIcon>?,
)
