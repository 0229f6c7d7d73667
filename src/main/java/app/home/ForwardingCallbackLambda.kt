package app.home

import appconfig.Config
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Set as the sheet's onAnimationEnd; invoking it has no effect.
 */
class ForwardingCallbackLambda(
    private val onDismiss: Config,
    private val scope: CoroutineScope,
    sheet: ScaffoldState,
) : () -> Unit {
    override fun invoke() {
        // Nothing to do when the show animation ends.
    }
}
