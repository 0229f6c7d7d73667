package app.meep.domain.models.advertise

/** A campaign the app advertises to the user, by its id. */
data class AdvertiseId(val value: String)
