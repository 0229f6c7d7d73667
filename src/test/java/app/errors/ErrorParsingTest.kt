/*
 * Checks how failed backend responses become the app's errors. The reject extension turns a
 * Retrofit response into a Resource, and parse turns an exception into sign-up field errors using
 * the app's Moshi.
 */
package app.errors

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField
import app.network.RetrofitFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** How the backend's error answers become the app's errors. */
class ErrorParsingTest {
    private val json = "application/json".toMediaType()

    /**
     * A 400 response with the given JSON body, the shape both conversions read from.
     */
    private fun failed(body: String) = Response.error<Unit>(400, body.toResponseBody(json))

    @Test
    fun rejectMapsTheFirstErrorOfTheBodyElseUnknown() {
        assertEquals(Resource.Success(Unit), Response.success(Unit).reject())
        assertEquals(
            Resource.Failure(Error.Api("E1", "bad")),
            failed("""{"errors":[{"id":"E1","message":"bad"},{"id":"E2","message":"worse"}]}""").reject(),
        )
        // A body that is not JSON and an empty errors list both end as Unknown rather than
        // throwing.
        assertTrue((failed("not json").reject() as Resource.Failure).error is Error.Unknown)
        assertTrue((failed("""{"errors":[]}""").reject() as Resource.Failure).error is Error.Unknown)
    }

    @Test
    fun signUpErrorsKeepTheirFieldsAndFallBackToUnknown() {
        val moshi = RetrofitFactory.createMoshi(null)
        val fields = HttpException(
            failed("""[{"message":"Taken","field":"email"},{"message":"?","field":"shoe_size"}]"""),
        ).parse(moshi)
        // Each element maps on its own: a known field keeps its message, an unknown field becomes
        // Unknown.
        assertEquals(listOf(SignUpError.FieldError("Taken", SignUpFormField.EMAIL), SignUpError.Unknown), fields)
        // A failure with no HTTP body gives a single Unknown.
        assertEquals(listOf(SignUpError.Unknown), IOException("offline").parse(moshi))
    }
}
