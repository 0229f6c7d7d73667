package shared

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.meep.domain.models.MeepResource

/**
 * Shared by an activity's resource sheets: the resource selected on the map, and where it was
 * selected from (the map, a search, a favourite...).
 */
class SharedDetailViewModel : ViewModel() {
    val resource = MutableLiveData<MeepResource.Item?>()
    var origin: String? = null

    fun select(item: MeepResource.Item, origin: String?) {
        this.origin = origin
        resource.value = item
    }
}
