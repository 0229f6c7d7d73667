package util

import android.content.Context
import app.errors.ErrorMessages
import app.meep.R
import app.meep.domain.common.state.Error

/** The title shown above an [Error]'s message. */
fun errorTitle(error: Error, context: Context): String = context.getString(R.string.booking_error_title)

/** The text shown to the user for [error]. */
fun errorMessage(error: Error, context: Context): String = ErrorMessages.getMessage(error, context)
