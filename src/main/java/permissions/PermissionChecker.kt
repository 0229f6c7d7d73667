package permissions

/** A screen's runtime permissions: whether they are granted, and asking for them. */
interface PermissionChecker {
    fun isGranted(): Boolean

    fun requestPermissions()
}
