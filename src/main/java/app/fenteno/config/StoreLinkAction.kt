/*
 * Opens the store page named by a string resource in a custom tab. The URI is set as the tab
 * intent's data before the activity starts with the tab's animation bundle.
 */
package app.fenteno.config

import android.content.Context
import android.net.Uri
import browser.CustomTabsFactory
import rating.RateAppAction

internal class StoreLinkAction : RateAppAction() {
    override fun openStore(context: Context) {
        val customTabsIntent = CustomTabsFactory.create(context)
        val uri = Uri.parse(context.resources.getString(R.string.playStore))
        val intent = customTabsIntent.intent
        intent.data = uri
        context.startActivity(intent, customTabsIntent.startAnimationBundle)
    }
}
