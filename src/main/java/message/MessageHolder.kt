package message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The message a screen shows: set by its effect handler, read by the screen. */
class MessageHolder {
    var message: Message by mutableStateOf(Message.Hidden)

    sealed interface Message {
        data object Hidden : Message
        data class Text(val text: String) : Message
    }
}
