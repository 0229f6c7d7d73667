package rating

import android.content.Context

/**
 * What happens when the user chooses to rate the app.
 */
abstract class RateAppAction {
    /** Opens the app's page in the store. */
    abstract fun openStore(context: Context)
}
