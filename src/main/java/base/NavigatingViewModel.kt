package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model that asks its [BaseActivity] to navigate.
 */
open class NavigatingViewModel : ViewModel() {
    private val _navigation = MutableLiveData<Any>()
    val navigation: LiveData<Any> = _navigation

    protected fun navigate(target: Any) {
        _navigation.postValue(target)
    }
}
