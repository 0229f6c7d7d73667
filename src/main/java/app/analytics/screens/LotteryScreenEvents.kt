package app.analytics.screens

/** The lottery screen's states and taps, as the analytics tracker records them. */
data object LotteryEmptyScreenEvent

data object LotteryErrorScreenEvent

data object LotteryHistoryScreenEvent

/** A tap on the lottery screen's control [name]. */
data class LotteryClickEvent(val name: String)
