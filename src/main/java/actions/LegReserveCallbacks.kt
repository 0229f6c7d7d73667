package actions

import androidx.compose.ui.Modifier

/** The user confirmed what the leg reserve's screen shows. */
typealias ConfirmCallback = () -> Unit

/** The user left the leg reserve's screen while it was loading. */
typealias CancelCallback = () -> Unit

/** The user stopped the leg reserve's trip. */
typealias StopCallback = () -> Unit

/** Gives the modifier the leg reserve's route lays its content out with. */
typealias ModifierCallback = () -> Modifier
