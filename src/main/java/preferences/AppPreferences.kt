package preferences

/**
 * Preferences an app flavour starts with.
 *
 * @property languageTag IETF tag of the language the app's texts are in.
 */
data class AppPreferences(val languageTag: String)
