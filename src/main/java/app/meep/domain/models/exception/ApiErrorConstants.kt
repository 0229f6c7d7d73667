package app.meep.domain.models.exception

/** Error codes the backend answers with that the app handles on their own. */
object ApiErrorConstants {
    /** The trip can't be ended where the vehicle is, outside the zone's operation area. */
    const val UNABLE_END_TRIP_OUT_OF_ZONE = "UNABLE_END_TRIP_OUT_OF_ZONE"
}
