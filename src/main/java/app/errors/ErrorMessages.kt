package app.errors

import android.content.Context
import app.meep.R
import app.meep.domain.common.state.Error
import app.meep.remote.models.auth.NetworkSignInError

/**
 * The text shown to the user for an [Error].
 */
object ErrorMessages {

    /**
     * A sign-in error code has its own text; another backend error shows the backend's message,
     * and anything else a generic text.
     */
    fun getMessage(error: Error, context: Context): String = when {
        error is Error.Api && error.code == NetworkSignInError.ERROR_INVALID_REQUEST ->
            context.getString(R.string.sign_in_error_wrong_credentials)
        error is Error.Api && error.code == NetworkSignInError.ERROR_USER_NOT_FOUND ->
            context.getString(R.string.sign_in_error_user_not_found)
        error is Error.Api && !error.message.isNullOrBlank() -> error.message!!
        else -> context.getString(R.string.error_generic)
    }
}
