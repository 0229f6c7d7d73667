package app.booking.flow

import java.time.OffsetDateTime

/** What the booking panel's animated sheet shows: the chosen departure, or nothing while it loads. */
sealed interface SheetState {
    data class ContentTarget(val dateTime: OffsetDateTime) : SheetState

    data object LoadingTarget : SheetState

    /** The itinerary sheet shows. */
    data object Itinerary : SheetState
}

/** Whether the booking panel is shown. */
sealed interface PanelState {
    data object PanelHidden : PanelState
}
