package navigation

import android.content.Context
import thirdparty.ThirdPartyAppActions

/** Leaves the app for another one: an operator's app, or its store page. */
class ExternalNavigator(private val context: Context) {
    fun open(action: ThirdPartyAppActions.ThirdPartyAppAction) = action.launch(context)
}
