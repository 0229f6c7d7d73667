package app.meep.common.models.reserve

/**
 * The screen's form of app.meep.domain.models.reserve.PelviNexLegReserveAction, one entry each.
 */
enum class PelviNexLegReserveActionUI {
    StartTrip,
    PauseTrip,
    ResumeTrip,
    EndTrip,
    CancelTrip,
    OpenTripHelmet,
    Unknown,
}
