package app.lottery.ui

import app.meep.domain.models.lottery.Lotteries

/** What the lottery screen shows. */
sealed class AnalyticsProvider {
    data object Idle : AnalyticsProvider()

    data object Loading : AnalyticsProvider()

    data class Error(val error: app.meep.domain.common.state.Error) : AnalyticsProvider()

    /** The user holds no lottery card. */
    data object Empty : AnalyticsProvider()

    data class Success(val lottery: Lotteries) : AnalyticsProvider()

    /** The user's past draws. */
    data object History : AnalyticsProvider()
}

/** The time left until the next draw, each part as shown. */
data class LotteryCountdown(
    val days: String = "",
    val hours: String = "",
    val minutes: String = "",
    val seconds: String = "",
)
