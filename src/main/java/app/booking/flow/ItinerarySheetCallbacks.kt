package app.booking.flow

/** The itinerary sheet's taps: the leg's information, its fare, loading the fares, booking. */
typealias InfoClickAction = () -> Unit
typealias FareClickAction = () -> Unit
typealias LaunchLoadFaresAction = () -> Unit
typealias OnSubmitLambda = () -> Unit
