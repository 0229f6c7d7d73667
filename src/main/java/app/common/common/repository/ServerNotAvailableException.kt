/*
 * MeepException subtype for an unreachable server, with a default message and a matching string
 * resource.
 */
package app.common.common.repository

import app.common.R
import app.common.common.model.domain.MeepException

class ServerNotAvailableException(message: String = "Server is not available") :
    MeepException(message, R.string.server_not_available)
