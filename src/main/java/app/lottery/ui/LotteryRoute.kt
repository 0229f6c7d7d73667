/*
 * Route strings for the two destinations in the lottery navigation graph.
 */
package app.lottery.ui

public sealed class LotteryRoute(public val route: String) {
    public data object LotteryScreen : LotteryRoute("lotteryScreen")

    public data object LotteryWebView : LotteryRoute("lotteryWebView")
}
