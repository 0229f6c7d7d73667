package app.analytics.screens

/** A screen as analytics names it. */
enum class ScreenIcon(val screenName: String) {
    OFFER_PAYMENT("offer_payment"),
    FAVOURITES("favourites"),
}
