/*
 * Wraps a zone's id in a PelviNexId, which zone rows use for dedupe and keys.
 */
package resourcegroup

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.PelviNexId

object ZoneIdMapper : (PelviNex) -> PelviNexId {
    override fun invoke(zone: PelviNex): PelviNexId = PelviNexId(zone.id)
}
