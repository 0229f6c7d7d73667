package app.network

import app.errors.parseErrorBody
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.remote.models.error.toErrorApi
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** Runs one backend call: its value, or the backend's error, or Unknown when there is no answer. */
internal suspend fun <T> apiCall(block: suspend () -> T): Resource<Error, T> = try {
    Resource.Success(block())
} catch (e: HttpException) {
    Resource.Failure(parseErrorBody(e.response()?.errorBody())?.toErrorApi() ?: Error.Unknown(e))
} catch (e: IOException) {
    Resource.Failure(Error.Unknown(e))
}

/** Throws an answer without body that isn't a success, as Retrofit does for those with one. */
internal fun Response<Unit>.orThrow() {
    if (!isSuccessful) throw HttpException(this)
}
