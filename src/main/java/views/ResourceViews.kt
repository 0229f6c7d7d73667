package views

import android.view.View
import resource.ResourceState

/** Runs [block] after every layout of this view. */
fun View.doOnEachLayout(block: (View) -> Unit) {
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> block(view) }
}

/** Hands a success's data to [onSuccess], an error's exception to [onError]; loading does nothing. */
fun <T> ResourceState<T>.handle(onSuccess: (T) -> Unit, onError: (Exception?) -> Unit) {
    when {
        isSuccess() -> data?.let(onSuccess)
        isError() -> onError(exception)
    }
}
