package browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Builds the Custom Tabs intents the app opens web pages with.
 */
object CustomTabsFactory {
    /** A tab that shows the page title and fades in over the app. */
    fun create(context: Context): CustomTabsIntent =
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
            .build()
}
