package legs

/** Whether a leg of an itinerary shows its details. */
enum class ExpandState { EXPANDED, COLLAPSED }
