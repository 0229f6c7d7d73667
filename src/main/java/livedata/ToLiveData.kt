package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** This flow's values as live data, collected in [scope] on [dispatcher] while observed. */
fun <T> Flow<T>.toLiveData(scope: CoroutineScope, dispatcher: CoroutineDispatcher): LiveData<T> =
    asLiveData(scope.coroutineContext + dispatcher)
