/*
 * Hosts a nested navigation graph for the lottery feature with its own controller, starting on the
 * lottery screen. The lottery screen's web view callback pushes the web view route, and the web
 * view screen's back action pops it, returning to the lottery screen. The home navigator and the
 * lottery actions, navigation and arguments pass straight to ReminderProvider.
 */
package app.lottery.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.HomeNavigator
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
    // This controller is remembered so its back stack survives recomposition, and it is separate
    // from the home navigator passed in.
    val lotteryNavController = rememberNavController()

    NavHost(
        navController = lotteryNavController,
        startDestination = LotteryRoute.LotteryScreen.route,
        modifier = Modifier.fillMaxSize(),
    ) {
        composable(LotteryRoute.LotteryScreen.route) {
            ReminderProvider(
                navController = homeNavHostController,
                lotteryNavigation = lotteryNavigation,
                onNavigationToWebView = { lotteryNavController.navigate(LotteryRoute.LotteryWebView.route) },
                lotteryActions = lotteryActions,
                lotteryArguments = lotteryArguments,
            )
        }

        composable(LotteryRoute.LotteryWebView.route) {
            LotteryCardsScreen(
                cardsProvider = lotteryNavController::popBackStack
            )
        }
    }
}
