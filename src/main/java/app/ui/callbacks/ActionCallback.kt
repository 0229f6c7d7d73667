package app.ui.callbacks

/** What a screen's host does when the screen is done (its close or acknowledge action). */
typealias ActionCallback = () -> Unit
