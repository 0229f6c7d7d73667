package preferences

/** The store that the app's preference screens read and write. */
class PreferenceDataStore

/** The user's settings. */
class Settings

/** The one preference store and the one settings instance of the app. */
object Preferences {
    val preferences = PreferenceDataStore()
    val settings = Settings()
}
