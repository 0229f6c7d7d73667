package app.analytics

/** The screen named [screenName] was opened. */
data class ScreenOpenedEvent(val screenName: String) : ScreenEvent("screen_opened", listOf(screenName))

/** The user interacted with the screen named [screenName]. */
data class ScreenInteractionEvent(val screenName: String) : ScreenEvent("screen_interaction", listOf(screenName))
