package app.screens

/** A screen of the app, tracked under [screenName]. */
sealed class AppScreen(val screenName: String) {

    /** A screen of the booking flow (onboarding, payment, search). */
    open class BookingScreen(screenName: String) : AppScreen(screenName)
}
