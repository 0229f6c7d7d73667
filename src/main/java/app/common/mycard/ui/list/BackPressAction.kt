package app.common.mycard.ui.list

/** What back does on the card list: back home when the list was opened from a link. */
sealed class BackPressAction {
    data class BackToHomeAction(val launchedFromUrl: String?) : BackPressAction()
}
