/*
 * Entry composable for the trip history list. It creates and remembers the pull-to-refresh and
 * scroll states, then passes everything to LoadingListContent.
 */
package app.trips.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import app.meep.common.models.trips.Journey
import app.meep.domain.models.reserve.ReserveLeg

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripHistoryScreenContent(
    state: TripListState,
    isRefreshing: Boolean,
    showEmptyState: Boolean,
    onRefresh: () -> Unit,
    onJourneyClick: (Journey) -> Unit,
    onBack: () -> Unit,
    onLegClick: (ReserveLeg, passengers: Int?) -> Unit
) {
    // Remembered here so that both states survive recomposition and are shared by the list and the
    // indicator.
    val pullState = rememberPullToRefreshState()
    val listState = rememberLazyListState()
    // showEmptyState sets the rows' isInteractive flag, and onBack becomes the retry callback.
    LoadingListContent(
        isRefreshing = isRefreshing,
        pullState = pullState,
        uiState = state,
        onRefresh = onRefresh,
        listState = listState,
        onRetry = onBack,
        isInteractive = showEmptyState,
        onJourneySelected = onJourneyClick,
        onLegSelected = onLegClick
    )
}
