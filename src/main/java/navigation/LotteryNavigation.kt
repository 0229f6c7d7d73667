package navigation

/** Leaves the lottery. */
class LotteryNavigation(val onBack: () -> Unit)

/** What the lottery's host does for it: shares the lottery cards page. */
class LotteryActions(val onShare: () -> Unit)

/** How the lottery is opened: with a back button, unless it is the host's first screen. */
class LotteryArguments(val showBackButton: Boolean = true)
