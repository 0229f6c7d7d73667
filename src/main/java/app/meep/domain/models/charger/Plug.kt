package app.meep.domain.models.charger

import app.meep.domain.models.Fare

/**
 * One connector of a charging point; [power] is in kW.
 */
data class Plug(
    val name: String,
    val power: Double,
    val format: Format,
    val type: Type,
    val status: Status,
    val fare: Fare?,
) {
    /** Constant names match the server's plugFormat values. */
    enum class Format {
        SOCKET,
        CABLE,
        UNKNOWN,
    }

    /** Constant names match the server's plugType values. */
    enum class Type {
        SCHUKO,
        MENNEKES,
        CHADEMO,
        CCS,
        UNKNOWN,
    }
}
