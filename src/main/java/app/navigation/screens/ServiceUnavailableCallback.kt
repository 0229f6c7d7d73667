package app.navigation.screens

/** Told when no service runs between the places of a booking search. */
typealias ServiceUnavailableCallback = () -> Unit
