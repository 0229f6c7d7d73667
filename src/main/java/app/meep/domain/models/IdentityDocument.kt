package app.meep.domain.models

import app.meep.domain.models.user.IdentityCardType

/** An identity document: its [type] and [number]. */
data class IdentityDocument(val type: IdentityCardType, val number: String) {
    companion object {
        /** No type chosen and no number yet. */
        val empty = IdentityDocument(IdentityCardType.EMPTY, "")
    }
}
