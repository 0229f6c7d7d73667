package app.analytics.screens

import app.analytics.ScreenEvent

/** The user left the itinerary sheet for another screen (adding a payment method, ...). */
data object NavigationScreen : ScreenEvent("navigation")
