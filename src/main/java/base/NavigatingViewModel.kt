package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import livedata.SingleLiveEvent

/**
 * View model that asks its [BaseActivity] to navigate; each request reaches the activity once, so a
 * recreated activity does not navigate again.
 */
open class NavigatingViewModel : ViewModel() {
    private val _navigation = SingleLiveEvent<Any>()
    val navigation: LiveData<Any> = _navigation

    protected fun navigate(target: Any) {
        _navigation.postValue(target)
    }
}
