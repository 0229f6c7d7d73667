package legs

/** The mark at the start or end of a leg's row: the trip's origin, a stop between legs, or its destination. */
enum class LegIconType { ORIGIN_ICON, BIG_OUTLINED_CIRCLE, DESTINATION_ICON }
