/*
 * Handles a back press according to the current SearchState. Depending on that state it only logs
 * the press, resets the courtesy time and launches ReminderProvider, or navigates back through the
 * view model. BackPressedEvent is tracked in every branch except a SearchResult that is still
 * loading, where the press is ignored.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.BackPressedEvent
import app.navigation.screens.UpCallbackReferenceSecond
import app.ui.bottomsheet.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReserveStateHandler(
    private val coroutineScope: CoroutineScope,
    private val plannerViewModel: SearchViewModel,
    private val bookingNavController: UpCallbackReferenceSecond,
    private val eventSink: AnalyticsTracker,
    private val uiState: MutableState<SearchState>,
    private val selectedTime: MutableState<CourtesyTimeOption>,
    private val scaffoldState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        when (val state = uiState.value) {
            is SearchState.Searching -> {
                eventSink.track(BackPressedEvent)
            }
            is SearchState.SearchResult -> {
                // While results are loading the press does nothing, not even analytics.
                if (!state.isLoading) {
                    selectedTime.value = CourtesyTimeOption.NoCourtesyTime
                    // Launched in the given scope so invoke returns at once; ReminderProvider gets
                    // the scaffold, view model and navigation callback to act on.
                    coroutineScope.launch(
                        block = ReminderProvider(
                            scaffoldState,
                            plannerViewModel,
                            bookingNavController,
                        )
                    )
                    eventSink.track(BackPressedEvent)
                }
            }
            else -> {
                plannerViewModel.navigateBack(bookingNavController)
                eventSink.track(BackPressedEvent)
            }
        }
    }
}
