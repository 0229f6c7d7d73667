package liveobserver

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Calls [block] with each non-null value of [data] while this owner is started. */
fun <T> LifecycleOwner.observe(data: LiveData<T>, block: (T) -> Unit) {
    data.observe(this) { value -> if (value != null) block(value) }
}
