/*
 * Watches HomeMainState through snapshotFlow and passes each changed readiness value to
 * VisibilityCollector, suspending for as long as the calling coroutine stays active.
 */
package app.home

import androidx.compose.runtime.MutableState
import appconfig.Config
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.runtime.snapshotFlow

suspend fun showWhenVisible(
    visibleState: MutableState<HomeMainState>,
    sheet: ScaffoldState,
    onDismiss: Config,
    scope: CoroutineScope,
) {
    // distinctUntilChanged stops repeated equal values from reaching the collector and
    // retriggering the sheet animation.
    snapshotFlow { VisibilityReadyLambda(visibleState).invoke() }.distinctUntilChanged().collect(
        VisibilityCollector(
            sheet,
            onDismiss,
            scope
        )
    )
}
