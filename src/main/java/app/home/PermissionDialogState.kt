package app.home

import java.io.Serializable

/**
 * Which location dialog the home screen shows: none, why the location is asked for, that it was
 * denied (the settings can grant it), that the device's location is off, or that only the
 * approximate location is granted. Serializable, so that it survives the activity being recreated.
 */
sealed interface PermissionDialogState : Serializable {
    data object Hidden : PermissionDialogState

    data object Rationale : PermissionDialogState

    data object Denied : PermissionDialogState

    data object Disabled : PermissionDialogState

    data object Approximate : PermissionDialogState
}
