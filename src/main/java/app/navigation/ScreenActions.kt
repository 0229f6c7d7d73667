package app.navigation

/** The actions a screen hands its content: reload what it shows. */
class ViewActions(val refresh: () -> Unit)

/** Opens the screen's item (the lottery's: its cards page). */
class ItemActions(val open: () -> Unit)

/** Shares what the screen shows. */
class ShareActions(val share: () -> Unit)
