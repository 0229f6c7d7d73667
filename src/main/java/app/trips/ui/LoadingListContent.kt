/*
 * Lays out the trip list in a lazy column wrapped in pull-to-refresh, with the refresh indicator
 * drawn at the top center. The caller owns the pull state, the list state and the refresh flag.
 * This function forwards them and passes list building to TripListContent, along with the click
 * and retry callbacks.
 */
package app.trips.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.meep.common.models.trips.Journey
import app.meep.domain.models.reserve.ReserveLeg
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingListContent(
    isRefreshing: Boolean,
    pullState: PullToRefreshState,
    uiState: TripListState,
    onRefresh: () -> Unit,
    listState: LazyListState,
    onRetry: () -> Unit,
    isInteractive: Boolean,
    onJourneySelected: (Journey) -> Unit,
    onLegSelected: (ReserveLeg, passengers: Int?) -> Unit
) {
    // Pull-to-refresh works only after loading has finished and at least one journey exists. While
    // loading, or with an empty list, the gesture does nothing.
    val hasContent = uiState.isLoading.not() && uiState.journeys.isNotEmpty()

    Box(
        modifier = Modifier
            .pullToRefresh(
                isRefreshing = isRefreshing,
                state = pullState,
                enabled = hasContent,
                onRefresh = onRefresh
            )
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)
        ) {
            // The retry callback is passed as TripListContent's onBack. It calls it when an error
            // is shown and the list cannot scroll further.
            TripListContent(
                state = uiState,
                scrollState = listState,
                onBack = onRetry,
                isInteractive = isInteractive,
                onJourneySelected = onJourneySelected,
                onLegSelected = onLegSelected
            )
        }
        // Declared after the list so that it draws on top of it.
        PullToRefreshDefaults.Indicator(
            state = pullState,
            isRefreshing = isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = MaterialTheme.colorScheme.surface,
            color = LocalAppColors.current.brand.primary
        )
    }

}
