/*
 * Pairs one network reserve with the company zones used to map it to the domain.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.pelviNex.PelviNex

data class NetworkReserveWithCompanyZones(
        val reserve: NetworkReserve,
        val companyZones: List<PelviNex>
)
