/*
 * Exception carrying an optional error response, whose message becomes the exception message and
 * may be null.
 */
package app.common.common.api

data class MeepApiException(val errorResponse: MeepApiErrorResponse?) : Exception(errorResponse?.message)
