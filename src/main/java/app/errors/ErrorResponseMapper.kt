/*
 * Turns a Retrofit response into a Resource. reject maps a successful response to Unit. On failure
 * it parses the error body with Moshi through parseErrorBody, and when no API error results it
 * falls back to Error.Unknown.
 */
package app.errors

import logging.Logger
import app.meep.remote.models.error.NetworkErrorResponse
import app.meep.remote.models.error.toErrorApi
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.network.RetrofitFactory
import okhttp3.ResponseBody
import retrofit2.Response

fun parseErrorBody(errorBody: ResponseBody?): NetworkErrorResponse? {
    return try {
        val moshi = RetrofitFactory.createMoshi(null)
        val jsonContent: String = errorBody?.string().orEmpty()
        moshi.adapter(NetworkErrorResponse::class.java).fromJson(jsonContent)
    } catch (exception: Exception) {
        // Any read or parse exception is logged, and the caller then gets null.
        Logger.logException(exception)
        null
    }
}

fun Response<Unit>.reject(): Resource<Error, Unit> {
    return if (isSuccessful) {
        Resource.Success(Unit)
    } else {
        val errorBody: ResponseBody? = errorBody()
        val parsedError: NetworkErrorResponse? =
            errorBody?.let { parseErrorBody(it) }
        // Error.Unknown covers a null body, a body that parsed to null, and one that mapped to no
        // API error.
        val resolvedError: Error = parsedError?.toErrorApi()
            ?: Error.Unknown(IllegalStateException("ErrorBody is null"))
        Resource.Failure(resolvedError)
    }
}
