package homescreen

import navigation.Navigation
import preferences.AppPreferences

/**
 * The home screen set up for American English: its navigator and preferences.
 */
object StringsAmericanEnglish {
    val navigator: Navigation.Navigator = object : Navigation.Navigator {}
    val module = AppPreferences(languageTag = "en-US")
}
