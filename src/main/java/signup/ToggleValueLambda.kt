/*
 * Records the privacy-policy toggle as an analytics event with the new value as the text "true" or
 * "false".
 */
package signup

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PrivacyPolicyToggle

internal class ToggleValueLambda(
    private val eventHandler: AnalyticsTracker,
    private val state: SignupFormState,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        eventHandler.track(
            PrivacyPolicyToggle(
                "${value}"
            )
        )
        // The event is tracked first, then the value is stored in the form's acceptedTerms state.
        state.acceptedTerms.value = value
    }
}
