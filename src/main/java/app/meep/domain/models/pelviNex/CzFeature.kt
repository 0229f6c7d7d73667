package app.meep.domain.models.pelviNex

/** What a company zone offers besides its trips, as the backend names it in the zone's `features`. */
enum class CzFeature {
    /** The zone's vehicles report where they are while a trip is under way. */
    REALTIME,

    /** The user accepts the zone's legal texts explicitly; a reserve's detail shows those still pending. */
    EXPLICIT_ACCEPTANCE_LEGAL_AGREEMENTS,
}
