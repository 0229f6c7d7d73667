package coroutines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** Runs [block] in the view model's scope. */
fun ViewModel.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

/** Runs this flow on [dispatcher] and hands its values to [liveData] in [scope]. */
fun <T> Flow<T>.collectInto(liveData: MutableLiveData<in T>, scope: CoroutineScope, dispatcher: CoroutineDispatcher): Job =
    scope.launch { flowOn(dispatcher).collect { liveData.value = it } }
