/*
 * Lets a non-suspending callback start the suspending sheet reset. Each call launches a new
 * coroutine in scope that runs a fresh ResetStateLaunch.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [ResetStateLaunch] in [scope].
 */
class LaunchResetJob(
    private val scope: CoroutineScope,
    private val selectionRepository: ScaffoldState,
    private val viewModel: MarkersViewModel,
    private val mapState: MutableState<SheetSelection>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ResetStateLaunch(selectionRepository, viewModel, mapState).invoke()
        }
    }

}
