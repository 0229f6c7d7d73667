package sdk

import android.content.Context
import com.google.android.libraries.places.api.Places
import settings.AppSettings
import urls.UrlUtils

/** Sets up the place search (Google Places) the on-demand screens open, once. */
class SdkInitializer(private val settings: AppSettings, private val placesKey: String) {
    fun initialize(context: Context) {
        if (!Places.isInitialized()) Places.initialize(context.applicationContext, placesKey)
        Places.searchUrl = UrlUtils.join(settings.baseUrl(), "places")
    }
}
