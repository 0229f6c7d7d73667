package app.requests

/** Something a screen asks of the user. */
sealed interface UserRequest {
    /** To share the current location. */
    data object CurrentLocation : UserRequest
}
