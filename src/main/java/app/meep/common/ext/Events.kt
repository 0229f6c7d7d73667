package app.meep.common.ext

import androidx.fragment.app.Fragment
import livedata.SingleLiveEvent

/** One-off events a view model posts for its screen; each reaches the screen once. */
class Event<T> {
    internal val values = SingleLiveEvent<T>()

    /** Posts [value] from any thread; it is delivered on the main thread. */
    fun post(value: T) = values.postValue(value)
}

/** Handles each of [event]'s values while the fragment's view lives. */
fun <T> Fragment.observeEvent(event: Event<T>, block: (T) -> Unit) {
    event.values.observe(viewLifecycleOwner) { block(it) }
}
