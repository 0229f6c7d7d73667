package livedata

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects this flow in [scope] into [liveData]. */
fun <T> Flow<T>.into(liveData: MutableLiveData<in T>, scope: CoroutineScope): Job =
    scope.launch { collect { liveData.value = it } }
