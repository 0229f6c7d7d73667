package clicks

import android.view.View

/**
 * Hands [view] to a Kotlin click lambda, whichever child view was clicked.
 */
class ClearClickListener<T : View>(
    private val listener: (T) -> Unit,
    private val view: T
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(view)
    }
}
