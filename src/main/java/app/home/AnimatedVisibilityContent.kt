/*
 * Renders the bottom sheet inside an AnimatedVisibilityScope, using the current BrileNorState and
 * the theme's screen padding. Dismiss goes to ResetStateAction, which writes ZoneUiEvent.Reset
 * into panelState and tracks an analytics event. Reset goes to LaunchResetJob, which launches a
 * coroutine in scope that hides the scaffold sheet and then clears mapState and the selected zone.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import app.analytics.screens.AnalyticsTracker
import app.sheet.BottomSheetContent
import app.booking.flow.BrileNorState
import app.ui.bottomsheet.ScaffoldState
import app.theme.LocalAppSpacing
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the animated visibility block that shows [BottomSheetContent].
 */
class AnimatedVisibilityContent(
    private val visible: Boolean,
    private val contentState: MutableState<BrileNorState>,
    private val eventSink: AnalyticsTracker,
    private val panelState: MutableState<ZoneUiEvent>,
    private val scope: CoroutineScope,
    private val repository: ScaffoldState,
    private val viewModel: MarkersViewModel,
    private val mapState: MutableState<SheetSelection>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The action objects are rebuilt on each recomposition, but they hold the same
        // MutableState references, so they change the shared state and not copies of it.
        BottomSheetContent(
            contentPadding = Modifier.padding(LocalAppSpacing.current.screenPadding),
            state = contentState.value,
            isVisible = visible,
            onDismissAction = ResetStateAction(eventSink, panelState),
            onResetStateAction = LaunchResetJob(
                scope,
                repository,
                viewModel,
                mapState
            )
        )
    }
}
