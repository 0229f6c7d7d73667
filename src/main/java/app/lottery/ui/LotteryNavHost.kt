package app.lottery.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import navigation.HomeNavigator
import navigation.LotteryActions
import navigation.LotteryArguments
import navigation.LotteryNavigation

@Composable
public fun LotteryNavHost(
    homeNavHostController: HomeNavigator,
    lotteryActions: LotteryActions,
    lotteryNavigation: LotteryNavigation,
    lotteryArguments: LotteryArguments,
) {
    // This controller drives only the inner lottery graph, separate from homeNavHostController.
    val lotteryNavController = z2.w_2.c()

    z2.I_2.a(
        navController = lotteryNavController,
        startDestination = LotteryRoute.LotteryScreen.route,
        modifier = Modifier.fillMaxSize(),
    ) {
        z2.s_2.a(this, LotteryRoute.LotteryScreen.route) {
            ReminderProvider(
                navController = homeNavHostController,
                lotteryNavigation = lotteryNavigation,
                onNavigationToWebView = { lotteryNavController.n(LotteryRoute.LotteryWebView.route) },
                lotteryActions = lotteryActions,
                lotteryArguments = lotteryArguments,
            )
        }

        z2.s_2.a(this, LotteryRoute.LotteryWebView.route) {
            LotteryCardsScreen(
                cardsProvider = lotteryNavController::p
            )
        }
    }
}
