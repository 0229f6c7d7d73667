package app.lottery.ui

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.LotteryClickEvent
import app.navigation.ItemActions
import app.navigation.ShareActions
import app.navigation.ViewActions

// The lottery screen's taps: each records the tap, then does what it stands for.

/** The error screen's retry: loads the lottery again. */
class PanelState(private val analyticsLogger: AnalyticsTracker, private val onRetryClicked: ViewActions) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("retry"))
        onRetryClicked.refresh()
    }
}

/** Dismisses the error screen's message. */
class ErrorEvents(private val analyticsLogger: AnalyticsTracker, private val eventSink: NotificationsProvider) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("dismiss_error"))
        eventSink.onDismiss()
    }
}

/** The empty screen's way to a card: opens the lottery cards page. */
class ItemSelection(private val analyticsLogger: AnalyticsTracker, private val onNewArtistClick: ItemActions) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("lottery_cards"))
        onNewArtistClick.open()
    }
}

/** The empty screen's check again, once the user has a card. */
class ItemNavigation(private val analyticsLogger: AnalyticsTracker, private val eventSink: ViewActions) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("check_again"))
        eventSink.refresh()
    }
}

/** The history's back. */
class SelectedPlaceState(private val analyticsLogger: AnalyticsTracker, private val state: TripCommand) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("history_back"))
        state.onBack()
    }
}

/** The history's share. */
class MapCommand(private val analyticsLogger: AnalyticsTracker, private val contextSummary: ShareActions) : () -> Unit {
    override fun invoke() {
        analyticsLogger.trackAction(LotteryClickEvent("history_share"))
        contextSummary.share()
    }
}

/** A tap on one of the user's lottery cards, recorded only. */
class ArtistsClickAction(private val analyticsLogger: AnalyticsTracker) : () -> Unit {
    override fun invoke() = analyticsLogger.trackAction(LotteryClickEvent("card"))
}

/** A tap on the next draw's date, recorded only. */
class SaveClickAction(private val analyticsLogger: AnalyticsTracker) : () -> Unit {
    override fun invoke() = analyticsLogger.trackAction(LotteryClickEvent("next_draw"))
}

/** A tap on the countdown, recorded only. */
class AddArtistClickAction(private val analyticsLogger: AnalyticsTracker) : () -> Unit {
    override fun invoke() = analyticsLogger.trackAction(LotteryClickEvent("countdown"))
}

/** A tap on the screen's title, recorded only. */
class TourClickAction(private val analyticsLogger: AnalyticsTracker) : () -> Unit {
    override fun invoke() = analyticsLogger.trackAction(LotteryClickEvent("title"))
}

/** A tap on the cards' heading, recorded only. */
class CityClickAction(private val analyticsLogger: AnalyticsTracker) : () -> Unit {
    override fun invoke() = analyticsLogger.trackAction(LotteryClickEvent("cards_heading"))
}

/** What dismissing the error message does: leaves the lottery. */
class NotificationsProvider(val onDismiss: () -> Unit)

/** The history's actions. */
class TripCommand(val onBack: () -> Unit)
