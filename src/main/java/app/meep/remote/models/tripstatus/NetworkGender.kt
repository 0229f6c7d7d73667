/*
 * Converts a network gender string to the domain Gender; null or unmatched values, including other
 * casings, give NotToDisclose.
 */
package app.meep.remote.models.tripstatus

import app.meep.domain.models.tripplan.Gender

internal fun String?.toDomain(): Gender =
    when (this) {
        "MALE" -> Gender.Male
        "FEMALE" -> Gender.Female
        else -> Gender.NotToDisclose
    }
