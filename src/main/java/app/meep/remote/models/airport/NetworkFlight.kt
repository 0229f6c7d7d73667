/*
 * Carries one flight as received remotely, every field a raw string and only id nullable.
 */
package app.meep.remote.models.airport

data class NetworkFlight(
    val id: String?,
    val iatCompany: String, val flightNumber: String,
    val iatAirportFrom: String, val estimatedDateFrom: String,
    val iatAirportTo: String,
    val flightState: String,
    val terminalFrom: String,
    val onboardingGate1: String

)
