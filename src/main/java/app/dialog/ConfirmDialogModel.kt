/*
 * A two-button confirmation dialog that records an analytics event for each button press, then
 * runs the caller's callback for that button.
 */
package app.dialog

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.FirstButtonClicked
import app.analytics.screens.SecondButtonClicked
import app.dialog.base.DialogModel
import org.koin.core.component.get

class ConfirmDialogModel(
    override val title: String,
    override val description: String,
    override val firstButtonText: String,
    override val secondButtonText: String,
    private val onFirstButtonClicked: () -> Unit,
    private val onSecondButtonClicked: () -> Unit,
) : DialogModel() {
    /**
     * The tracker is looked up on the first click and reused, and the synchronized lazy allows
     * only one lookup even under concurrent first access.
     */
    private val analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolves from the component's own scope if it has one, else from the root scope
        get<AnalyticsTracker>()
    }

    /**
     * The event is tracked before the callback runs, so it is recorded even if the callback
     * throws.
     */
    override fun onFirstButtonClick() {
        analytics.track(FirstButtonClicked)
        onFirstButtonClicked()
    }

    override fun onSecondButtonClick() {
        analytics.track(SecondButtonClicked)
        onSecondButtonClicked()
    }

    override val iconResId: Int = 2131231742
}
