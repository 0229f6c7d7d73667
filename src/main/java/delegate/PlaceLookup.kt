package delegate

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place

/**
 * Finds the places whose name or address matches [q], worded in [locale].
 */
interface PlaceLookup {
    suspend fun lookup(q: String, locale: String): Resource<Error, List<Place>>
}

/** Where a [PlaceLookup] takes its places from. */
interface PlaceLookupSource {
    suspend fun lookup(q: String, locale: String): Resource<Error, List<Place>>
}
