package app.analytics.screens

import app.analytics.ScreenEvent

/** The user pressed back in the booking search. */
data object BackPressedEvent : ScreenEvent("back_pressed")
