/*
 * Hosts the lottery screen: it copies the view model's screen state and countdown into Compose
 * state, places the body in the scaffold with its title and back button, and wraps the navigation
 * callbacks in the action holders that the body takes.
 */
package app.lottery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.R
import app.navigation.HomeNavigator
import app.navigation.ItemActions
import app.navigation.ShareActions
import app.navigation.ViewActions
import navigation.LotteryActions
import navigation.LotteryArguments
import navigation.LotteryNavigation
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import scaffold.ScreenScaffold

/**
 * The lottery screen: the user's card status, the next draw's countdown, or why there is none.
 * [onNavigationToWebView] opens the lottery cards page.
 */
@Composable
fun ReminderProvider(
    navController: HomeNavigator,
    lotteryNavigation: LotteryNavigation,
    onNavigationToWebView: () -> Unit,
    lotteryActions: LotteryActions,
    lotteryArguments: LotteryArguments,
    viewModel: LotteryViewModel = koinViewModel(),
) {
    // Both holders start from the view model's current values, so the first frame already shows
    // them before the collectors below run.
    val state = remember { mutableStateOf(viewModel.currentState) }
    val countdown = remember { mutableStateOf(viewModel.countdownState.value) }
    // Each flow is collected in its own effect keyed on the view model, so a new view model
    // restarts both collections.
    LaunchedEffect(viewModel) { viewModel.state.collect { state.value = it } }
    LaunchedEffect(viewModel) { viewModel.countdownState.collect { countdown.value = it } }
    // The scaffold's back button uses the same onBack as the error dismissal and the history's
    // back.
    ScreenScaffold(
        title = stringResource(R.string.lottery_title),
        onBackClick = lotteryNavigation.onBack,
        isBackEnabled = lotteryArguments.showBackButton,
    ) { formState ->
        LotteryScreenContent(
            navigator = koinInject(),
            context = LocalContext.current,
            resources = koinInject(),
            stateHolder = state,
            viewActions = ViewActions(viewModel::refresh),
            eventSink = NotificationsProvider(lotteryNavigation.onBack),
            itemActions = ItemActions(onNavigationToWebView),
            uiStateHolder = countdown,
            historyActions = TripCommand(lotteryNavigation.onBack),
            shareActions = ShareActions(lotteryActions.onShare),
        )(formState)
    }
}
