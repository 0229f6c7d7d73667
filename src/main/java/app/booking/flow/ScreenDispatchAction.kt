/*
 * Hands a chosen booking screen to the screen handler's dispatch, in the (BookingScreen) -> Unit
 * shape that callers take.
 */
package app.booking.flow

import app.navigation.ScreenHandler
import app.screens.AppScreen.BookingScreen

class ScreenDispatchAction(
    private val screenHandler: ScreenHandler,
) : (BookingScreen) -> Unit {
    override fun invoke(screen: BookingScreen) {
        screenHandler.dispatch(screen)
    }
}
