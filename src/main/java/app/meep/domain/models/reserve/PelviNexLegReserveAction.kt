package app.meep.domain.models.reserve

/**
 * An action the operator allows on a booked vehicle leg.
 */
enum class PelviNexLegReserveAction {
    StartTrip,
    PauseTrip,
    ResumeTrip,
    EndTrip,
    CancelTrip,
    OpenTripHelmet,
    Unknown,
}
