/*
 * Picks what the lottery screen shows from the current value of stateHolder: an error view,
 * nothing, a full-size loading indicator, an empty view, the success view or a history view. The
 * error, empty and history branches first report a screen event through ScreenTracking. They then
 * build their click handlers by pairing the tracker with the matching action holder. The success
 * branch also reads uiStateHolder, plus an app bar model from Config with three resource ids
 * replaced. Both holders are MutableState read during composition, so changing the values this
 * content reads recomposes it.
 */
package app.lottery.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LotteryEmptyScreenEvent
import app.analytics.screens.LotteryErrorScreenEvent
import app.analytics.screens.LotteryHistoryScreenEvent
import app.common.ScreenTracking
import app.config.Config
import app.errors.ErrorMessages
import app.navigation.ItemActions
import app.navigation.ShareActions
import app.navigation.ViewActions
import app.ui.loading.LoadingIndicator
import form.FormState

/**
 * The same tracker instance is passed to every handler as analyticsLogger, so all click paths
 * report through it.
 */
class LotteryScreenContent(
    private val navigator: AnalyticsTracker,
    private val context: Context,
    private val resources: Config,
    private val stateHolder: MutableState<AnalyticsProvider>,
    private val viewActions: ViewActions,
    private val eventSink: NotificationsProvider,
    private val itemActions: ItemActions,
    private val uiStateHolder: MutableState<LotteryCountdown>,
    private val historyActions: TripCommand,
    private val shareActions: ShareActions
) {

    @Composable
    operator fun invoke(paddingValues: FormState) {

        // Reading stateHolder.value here subscribes this composition to it. Inside each branch,
        // content is smart-cast to that subtype, for example content.error in the Error branch.
        when (val content = stateHolder.value) {
            is AnalyticsProvider.Error -> {
                ScreenTracking.Track(
                    analyticsLogger = navigator,
                    screenEvent = LotteryErrorScreenEvent
                )
                // Retry pairs the tracker with viewActions, and dismissal pairs it with eventSink.
                // The message text is resolved from the error using the Context.
                LotteryErrorContent(
                    message = ErrorMessages.getMessage(content.error, context),
                    onRetryClicked = PanelState(
                        analyticsLogger = navigator,
                        onRetryClicked = viewActions
                    ),
                    onDismissMessage = ErrorEvents(
                        analyticsLogger = navigator,
                        eventSink = eventSink
                    )
                )
            }

            is AnalyticsProvider.Idle -> {}

            is AnalyticsProvider.Loading -> {
                LoadingIndicator.Show(
                    modifier = Modifier.fillMaxSize()
                )
            }

            is AnalyticsProvider.Empty -> {
                ScreenTracking.Track(
                    analyticsLogger = navigator,
                    screenEvent = LotteryEmptyScreenEvent
                )
                // Adding an artist goes through itemActions, while adding a tour goes through
                // viewActions, the same holder the Error branch uses for retry.
                LotteryEmptyContent(
                    onAddArtistClicked = ItemSelection(
                        analyticsLogger = navigator,
                        onNewArtistClick = itemActions
                    ),
                    onAddTourClicked = ItemNavigation(
                        analyticsLogger = navigator,
                        eventSink = viewActions
                    )
                )

            }

            is AnalyticsProvider.Success -> {
                val data = (stateHolder.value as AnalyticsProvider.Success)
                // uiStateHolder is read only in this branch, so its changes recompose this content
                // only while the state is Success.
                val uiState = uiStateHolder.value
                // Copies Config's app bar model with three fixed resource ids and keeps its other
                // fields as Config supplies them.
                val appBarUIModel = resources.appBarModel().copy(
                    titleResId = 2131952265,
                    screenTitle = 2131952266,
                    contentDescriptionResId = 2131952267
                )
                // Each success handler receives only the tracker, and this branch tracks no screen
                // event.
                LotterySuccessContent(
                    state = data.lottery,
                    uiState = uiState,
                    context = context,
                    appBarUIModel = appBarUIModel,
                    onArtistsClicked = ArtistsClickAction(navigator),
                    onSaveClicked = SaveClickAction(navigator),
                    onAddArtistClicked = AddArtistClickAction(navigator),
                    onTourClicked = TourClickAction(navigator),
                    onCityClicked = CityClickAction(navigator),
                )
            }

            is AnalyticsProvider.History -> {
                ScreenTracking.Track(
                    analyticsLogger = navigator,
                    screenEvent = LotteryHistoryScreenEvent
                )
                // The history handlers pair the tracker with historyActions for the artist slot
                // and with shareActions for the date slot.
                LotteryHistoryContent(
                    artist = SelectedPlaceState(
                        analyticsLogger = navigator,
                        state = historyActions
                    ),
                    date = MapCommand(
                        analyticsLogger = navigator,
                        contextSummary = shareActions
                    ),
                )
            }

        }

    }
}
