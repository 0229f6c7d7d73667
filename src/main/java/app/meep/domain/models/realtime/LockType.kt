package app.meep.domain.models.realtime

/**
 * How a shared vehicle is locked; UNKNOWN stands for any code the app does not know.
 */
enum class LockType {
    DOCKING_RACK,
    FRAME_LOCK,
    CODE_LOCK,
    CODE_AND_FORK_LOCK,
    UNKNOWN,
}
