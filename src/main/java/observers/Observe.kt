package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands each value of [data] to [onChange] while this owner is started.
 */
fun <T> LifecycleOwner.observe(data: LiveData<T>, onChange: (T) -> Unit) {
    data.observe(this) { onChange(it) }
}
