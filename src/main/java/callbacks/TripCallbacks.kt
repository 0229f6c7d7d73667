package callbacks

/** What the reserve's dialogs in their other version (TripStateContentLambda) hand to the screen around them. */
interface TripCallbacks {
    /** The user keeps waiting for the request's answer instead of stopping it. */
    fun onKeepWaiting()
}
