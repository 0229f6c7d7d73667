package app.auth

import app.errors.parse
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpError
import app.network.RetrofitFactory
import retrofit2.HttpException
import java.io.IOException

private val errorMoshi by lazy { RetrofitFactory.createMoshi(null) }

/** Like app.network.apiCall for the form-like calls, whose refusals name the fields at fault. */
internal suspend fun <T> formCall(block: suspend () -> T): Resource<List<SignUpError>, T> = try {
    Resource.Success(block())
} catch (e: HttpException) {
    Resource.Failure(e.parse(errorMoshi))
} catch (e: IOException) {
    Resource.Failure(listOf(SignUpError.Unknown))
}
