/*
 * Hosts the lottery screens. Their back action goes to the navigation controller, and their share
 * action sends the lottery cards address as plain text.
 */
package app.navigation.screens

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.common.R
import app.lottery.ui.LotteryNavHost
import app.navigation.HomeNavigator
import navigation.LotteryActions
import navigation.LotteryArguments
import navigation.LotteryNavigation
import navigation.NavigationController

/** The rewards: the lottery; sharing sends the lottery cards page's address. */
@Composable
fun RewardsRoute(navigation: NavigationController) {
    val context = LocalContext.current
    LotteryNavHost(
        homeNavHostController = HomeNavigator(context),
        lotteryActions = LotteryActions {
            // The shared text is whatever the lottery_cards_url string resource holds.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.lottery_cards_url))
            // A chooser with a null title lets the user pick the receiving app.
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an activity.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        },
        lotteryNavigation = LotteryNavigation(navigation::goBack),
        lotteryArguments = LotteryArguments(),
    )
}
