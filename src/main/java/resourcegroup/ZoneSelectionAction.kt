package resourcegroup

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.packs.PurchasedPacks

class ZoneSelectionAction(
    private val kind: Int,
    private val value: Any?,
    private val onSelected: Function1<*, *>,
) : () -> Unit {
    // Kind 0 hands a company zone to the zone selection, any other kind hands over purchased packs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Unchecked casts: kind and value must match the callback type, or a ClassCastException
        // follows.
        when (kind) {
            0 -> (onSelected as OnZoneSelected).invoke(value as PelviNex)
            else -> (onSelected as (PurchasedPacks) -> Any?).invoke(value as PurchasedPacks)
        }
    }
}
