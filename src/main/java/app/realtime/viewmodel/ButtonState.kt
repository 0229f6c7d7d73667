package app.realtime.viewmodel

/** A leg button waiting for the user: asking to confirm [Confirming.confirmation]. */
sealed interface ButtonState {
    data class Confirming(val confirmation: String) : ButtonState
}
