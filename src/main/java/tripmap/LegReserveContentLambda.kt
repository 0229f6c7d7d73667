/*
 * Keeps the trip token, the activity and four callbacks so a composable call can pass them
 * unchanged to LegReserveRoute, in constructor order; nothing is computed or checked here.
 */
package tripmap

import actions.CancelCallback
import actions.ConfirmCallback
import actions.ModifierCallback
import actions.StopCallback
import androidx.compose.runtime.Composable

internal class LegReserveContentLambda(
    private val token: String,
    private val navigator: androidx.fragment.app.FragmentActivity,
    private val confirmAction: ConfirmCallback,
    private val cancelAction: CancelCallback,
    private val stopAction: StopCallback,
    private val modifier: ModifierCallback
) {
    @Composable
    fun invoke() {
        LegReserveRoute(
            token,
            navigator,
            confirmAction,
            cancelAction,
            stopAction,
            modifier,
        )
    }
}
