package app.booking.flow

import app.ui.navigation.ScreenState

/**
 * Stateless shared handler. Every idle-state event is dropped.
 */
object NoOpScreenCallback : Function1<ScreenState.Idle, Unit> {
    override fun invoke(t: ScreenState.Idle) {
        // Ignores the screen event.
    }
}
