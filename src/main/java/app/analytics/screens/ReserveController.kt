package app.analytics.screens

/**
 * Records what the user does with a reserved trip: the trip commands and the two answers of its
 * confirmation dialog.
 */
interface ReserveController {
    fun track(command: Command)

    /** The dialog was dismissed, leaving the trip as it is. */
    fun dismiss()

    /** The dialog's cancel answer was chosen. */
    fun cancel()

    enum class Command { START, PAUSE, RESUME, FINISH, CANCEL }
}
