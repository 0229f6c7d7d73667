/*
 * Turns a consent result into one analytics event: Success tracks ConsentAccepted and Failure
 * tracks TermsAndConditions.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.ConsentAccepted
import app.analytics.screens.TermsAndConditions
import typography.ResultType

internal class ResultEventMapper(private val eventHandler: AnalyticsTracker) : (ResultType) -> Unit {
    override fun invoke(result: ResultType) {
        // The when has no else branch, so a new ResultType case needs a mapping here before it
        // compiles.
        eventHandler.track(
            when (result) {
                ResultType.Success -> ConsentAccepted
                ResultType.Failure -> TermsAndConditions
            }
        )
    }
}
