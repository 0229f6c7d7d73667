/*
 * Pairs one reservation leg with a list of PelviNex zones.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.pelviNex.PelviNex

data class NetworkReserveLegWithCompanyZones(
  val networkReserveLeg: NetworkReserveLeg,
  val companyZones: List<PelviNex>
)
