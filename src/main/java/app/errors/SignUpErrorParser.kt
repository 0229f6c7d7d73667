/*
 * Converts an exception from a sign-up call into SignUpErrors. Only an HttpException with a
 * non-blank error body is parsed. It is read first as a JSON array of field errors, and if that
 * yields null, as one NetworkErrorResponse wrapped in Generic. Missing bodies, blank bodies, null
 * results and any thrown exception give a list holding only SignUpError.Unknown.
 */
package app.errors

import logging.Logger
import app.meep.remote.models.auth.NetworkSignUpError
import app.meep.remote.models.error.NetworkErrorResponse
import app.meep.remote.models.error.toErrorApi
import app.meep.domain.common.state.Error
import app.meep.domain.models.auth.SignUpError
import app.meep.domain.models.auth.SignUpFormField
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.HttpException

fun Exception.parse(moshi: Moshi): List<SignUpError> {
    return try {
        if (this !is HttpException) listOf<SignUpError>(SignUpError.Unknown)
        else {
            val jsonString: String = response()?.errorBody()?.string()
                ?: return listOf<SignUpError>(SignUpError.Unknown)
            if (jsonString.isBlank()) {
                return listOf<SignUpError>(SignUpError.Unknown)
            }

            // The list's element type must be given as a parameterized type, because Moshi cannot
            // build a List adapter from the List class alone.
            val type = Types.newParameterizedType(List::class.java, NetworkSignUpError::class.java)
            val fromJson: List<NetworkSignUpError>? =
                moshi.adapter<List<NetworkSignUpError>>(type).fromJson(jsonString)

            if (fromJson != null) {
                fromJson.map { error ->
                    val normalizedField =
                        error.field.uppercase()
                    // A field such as "email" becomes EMAIL and matches that constant if
                    // SignUpFormField has one. A name with no constant makes valueOf throw, which
                    // turns into UNKNOWN.
                    val field: SignUpFormField = try {
                        SignUpFormField.valueOf(normalizedField)
                    } catch (e: IllegalArgumentException) {
                        SignUpFormField.UNKNOWN
                    }
                    // An UNKNOWN field drops its message and becomes SignUpError.Unknown, so the
                    // result keeps one entry per backend error.
                    if (field == SignUpFormField.UNKNOWN) {
                        SignUpError.Unknown
                    } else {
                        SignUpError.FieldError(error.message, field)
                    }
                }
            } else {
                val errorResponse: NetworkErrorResponse = moshi.adapter(NetworkErrorResponse::class.java).fromJson(jsonString)
                    ?: return listOf<SignUpError>(SignUpError.Unknown)
                val apiError: Error.Api = errorResponse.toErrorApi()
                    ?: return listOf<SignUpError>(SignUpError.Unknown)
                listOf<SignUpError>(
                    SignUpError.Generic(
                        apiError
                    )
                )
            }
        }
    } catch (e: Exception) {
        Logger.logError("Error parsing sign up error.\n", e)
        listOf<SignUpError>(SignUpError.Unknown)
    }
}
