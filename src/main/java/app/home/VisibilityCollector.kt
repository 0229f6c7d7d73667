/*
 * Handles readiness values from showWhenVisible. On false it starts the hidden-to-shown animation
 * and moves the sheet to its shown anchor; on true it does nothing.
 */
package app.home

import appconfig.Config
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(
    private val sheet: ScaffoldState,
    private val onDismiss: Config,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value means filters, banners or both have stopped loading.
        if (!value) {
            val forward = ForwardingCallbackLambda(onDismiss, scope, sheet)
            // Nothing starts while an animation is already running.
            if (!sheet.animation().isRunning()) {
                sheet.onAnimationEnd = forward
                sheet.startAnimation(ScaffoldState.AnimationState.FROM_HIDDEN_TO_SHOWN)
                sheet.animateTo(sheet.shownAnchor)
            }
        }
    }
}
