package app.meep.domain.models.tripplan

/**
 * The driver of an on-demand trip; [photoUrl] may be missing.
 */
data class Driver(
    val gender: Gender,
    val id: String,
    val name: String,
    val phone: String,
    val phoneCountryCode: String,
    val photoUrl: String?,
)
