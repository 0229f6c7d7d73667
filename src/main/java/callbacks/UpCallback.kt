package callbacks

/** Told when a selection is dismissed. */
typealias UpCallback = () -> Unit
