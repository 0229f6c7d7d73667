/*
 * Maps a clicked TextType to an analytics event: the two error-dialog types are tracked, and every
 * other type is ignored.
 */
package reserve.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ErrorDialogSolutionEvent
import app.analytics.screens.ErrorDismissEvent
import app.ui.text.TextType

class TextTypeClickHandler(
    private val navigator: AnalyticsTracker,
) : (TextType) -> Unit {
    override fun invoke(textType: TextType) {
        when (textType) {
            TextType.ERROR_DIALOG_SOLUTION -> navigator.track(ErrorDialogSolutionEvent)
            TextType.ERROR_DISMISS -> navigator.track(ErrorDismissEvent)
            else -> Unit
        }
    }
}
