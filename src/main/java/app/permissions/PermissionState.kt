package app.permissions

/** Where a runtime permission request stands on a screen. */
sealed class PermissionState {
    data object Idle : PermissionState()
    data object Pending : PermissionState()
    data object Denied : PermissionState()
}
