package app.meep.remote.models.error

import app.meep.domain.common.state.Error

/**
 * The first error as an Api error (its id as the code); null when there is none.
 */
fun NetworkErrorResponse.toErrorApi(): Error.Api? =
    errors?.firstOrNull()?.let { Error.Api(code = it.id, message = it.message) }
