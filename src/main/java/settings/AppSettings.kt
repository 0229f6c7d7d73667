package settings

import android.content.Context
import android.os.Build
import appconfig.Config
import java.util.UUID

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

    /** This installation's id: made on first use and kept until the app's data is cleared. */
    @Synchronized
    fun deviceId(): String = preferences.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }

    fun appVersion(): String = config.versionName

    fun osVersion(): String = Build.VERSION.RELEASE

    fun platform(): String = "android"

    fun model(): String = Build.MODEL

    companion object {
        const val FILE = "app_settings"
        const val KEY_BASE_URL = "base_url"
        const val KEY_DEVICE_ID = "device_id"
    }
}
