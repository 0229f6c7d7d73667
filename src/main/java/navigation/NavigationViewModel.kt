package navigation

import androidx.lifecycle.ViewModel

/** What one screen of the main host leaves for the next, by key; each reader takes its value out. */
class NavigationViewModel : ViewModel() {
    val sharedData: MutableMap<String, Any?> = mutableMapOf()
}
