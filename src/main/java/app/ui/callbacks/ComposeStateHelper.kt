package app.ui.callbacks

/** Told the name of each state a screen moves into, e.g. for tracking. */
typealias ComposeStateHelper = (String) -> Unit
