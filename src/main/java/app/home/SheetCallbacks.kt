package app.home

import app.meep.domain.models.coordinate.Coordinate

/** Shows the way to [coordinate]. */
fun interface NavigateToChatAction {
    operator fun invoke(coordinate: Coordinate)
}

/** Live buses on the map on or off. */
fun interface TelroVikActiveChangeLambda {
    operator fun invoke(active: Boolean)
}

/** Goes to sign-in. */
fun interface OpenSignInLambda {
    operator fun invoke()
}

/** Shows the map of every company zone of a group, or of the one chosen by its id. */
fun interface AllZoneClickLambda {
    operator fun invoke(pelviNexId: String)
}
