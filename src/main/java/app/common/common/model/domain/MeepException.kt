/*
 * Base exception pairing a message with an Android string resource to display.
 */
package app.common.common.model.domain

import androidx.annotation.StringRes

open class MeepException(message: String?, @StringRes val messageResource: Int) : Exception(message)
