package snackbar

import androidx.annotation.StringRes
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Messages (string resources) for the snackbar of whichever screen shows next; each is shown once. */
class SnackbarController {
    private val channel = Channel<Int>(Channel.UNLIMITED)

    val messages: Flow<Int> = channel.receiveAsFlow()

    fun show(@StringRes message: Int) {
        channel.trySend(message)
    }
}
