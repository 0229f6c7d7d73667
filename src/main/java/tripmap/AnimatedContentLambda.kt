/*
 * Holds the confirm, stop and cancel callbacks so a composable can render each animated target
 * state: Content draws LegReserveContent with its data and the confirm and stop callbacks, and
 * Loading shows the loading indicator with the cancel callback.
 */
package tripmap

import actions.CancelCallback
import actions.ConfirmCallback
import actions.StopCallback
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.ui.loading.LoadingIndicator

internal class AnimatedContentLambda(
    private val confirmAction: ConfirmCallback,
    private val stopAction: StopCallback,
    private val cancelAction: CancelCallback
) {
    @Composable
    fun AnimatedContentScope.invoke(targetState: LegReserveViewState) {
        // Any other state renders nothing.
        if (targetState is LegReserveViewState.Content) {
            LegReserveContent(
                targetState.data,
                confirmAction,
                stopAction
            )
        } else if (targetState is LegReserveViewState.Loading) {
            LoadingIndicator.show(false, null, cancelAction)
        }
    }
}
