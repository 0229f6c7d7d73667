package app.meep.domain.common.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Runs [onSuccess] with each successful value, cancelling the run of the one before. */
suspend fun <T> Flow<Resource<*, T>>.collectLatestSuccess(onSuccess: suspend (T) -> Unit) =
    collectLatest { if (it is Resource.Success) onSuccess(it.data) }
