package app.analytics.screens

// What the shared vehicle's sheet reports.

data class ConsentChangedEvent(val checked: Boolean)

sealed interface ReserveEvent {
    data object Dispatch : ReserveEvent
}

data object ErrorDialogSolutionEvent

data object ErrorDismissEvent

data object AgreementOpenedEvent
