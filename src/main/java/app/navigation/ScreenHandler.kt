package app.navigation

import app.screens.AppScreen

/** Takes the user to the booking screen that an onboarding step names. */
fun interface ScreenHandler {
    fun dispatch(screen: AppScreen.BookingScreen)
}
