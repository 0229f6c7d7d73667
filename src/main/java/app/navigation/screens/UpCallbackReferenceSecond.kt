package app.navigation.screens

/** Back to the destination above (`navigation::up`, as the search results' route passes it). */
typealias UpCallbackReferenceSecond = () -> Unit
