package settings

import android.content.Context
import appconfig.Config

/**
 * Settings kept on the device. The backend's address is one: it defaults to the flavour's
 * [Config.baseUrl], and a test or a local run points it elsewhere with [setBaseUrl].
 */
class AppSettings(context: Context, private val config: Config) {
    private val preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun baseUrl(): String = preferences.getString(KEY_BASE_URL, null) ?: config.baseUrl

    fun setBaseUrl(baseUrl: String?) {
        preferences.edit().putString(KEY_BASE_URL, baseUrl).apply()
    }

    companion object {
        const val FILE = "app_settings"
        const val KEY_BASE_URL = "base_url"
    }
}
