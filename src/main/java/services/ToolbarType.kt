package services

/** The toolbar a screen is laid out under; [Default] is the activity's standard one over the status bar. */
enum class ToolbarType {
    Default,
}
