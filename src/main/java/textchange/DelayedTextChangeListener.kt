package textchange

import android.os.Handler
import android.os.Looper

/**
 * Hands a field's text to [onTextChanged] once it has stopped changing for [delayMillis], so a
 * search runs for what the user typed, not for every key.
 */
class DelayedTextChangeListener(
    private val delayMillis: Long = 300,
    private val onTextChanged: (String) -> Unit,
) : TextChangeListener {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun onTextChanged(text: String) {
        pending?.let(handler::removeCallbacks)
        pending = Runnable { onTextChanged.invoke(text) }.also { handler.postDelayed(it, delayMillis) }
    }
}
