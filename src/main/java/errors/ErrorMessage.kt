/*
 * Turns a domain Error into user-facing text through the shared ErrorMessages lookup.
 */
package errors

import android.content.Context
import app.errors.ErrorMessages
import app.meep.domain.common.state.Error

fun Error.getMessage(context: Context): String = ErrorMessages.getMessage(this, context)
