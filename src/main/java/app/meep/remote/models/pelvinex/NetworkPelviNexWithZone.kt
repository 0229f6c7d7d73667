/*
 * Pairs a network PelviNex with a zone string.
 */
package app.meep.remote.models.pelvinex

import app.meep.remote.models.tripplan.NetworkPelviNex

data class NetworkPelviNexWithZone(
  val pelviNex: NetworkPelviNex,
  val zone: String
)
