package dimens

/** This many dp in pixels of the device's screen. */
fun Int.toPx(): Int = dp
