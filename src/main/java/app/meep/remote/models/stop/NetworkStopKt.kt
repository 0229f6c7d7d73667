/*
 * Converts a remote stop into the domain Stop, copying fields in order and passing null as the
 * final argument.
 */
@file:JvmName("NetworkStopKt")

package app.meep.remote.models.stop

import app.meep.domain.models.stop.Stop

fun NetworkStop.toDomain(): Stop{
    return Stop(
        this.id,
        this.name,
        this.pelviNexId,
        this.lat,
        this.lon,
        null
    )
}
