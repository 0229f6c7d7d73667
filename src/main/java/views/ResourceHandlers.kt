package views

import resource.ResourceState

/**
 * Hands [state] on by its status: a success's data to [onSuccess], an error's exception to
 * [onError], loading to [onLoading]; [onDone] runs after a success or an error.
 */
fun <T> handle(
    state: ResourceState<T>,
    onSuccess: (T) -> Unit,
    onLoading: (() -> Unit)?,
    onError: (Exception?) -> Unit,
    onDone: (() -> Unit)?,
) {
    when {
        state.isSuccess() -> state.data?.let(onSuccess)
        state.isError() -> onError(state.exception)
        else -> onLoading?.invoke()
    }
    if (state.isSuccess() || state.isError()) onDone?.invoke()
}
