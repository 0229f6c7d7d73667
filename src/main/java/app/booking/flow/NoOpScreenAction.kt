package app.booking.flow

import app.ui.navigation.ScreenState

/**
 * Same empty body as NoOpScreenCallback. Every idle-state event is dropped.
 */
object NoOpScreenAction : Function1<ScreenState.Idle, Unit> {
    override fun invoke(t: ScreenState.Idle) {
        // Ignores the screen event.
    }
}
