package features

/** Switches for features that a build can turn off. */
object FeatureFlags {
    val settings = Settings()

    /** [isZoneChangeDialogEnabled]: the payment methods tell the user when the zone changed. */
    data class Settings(val isZoneChangeDialogEnabled: Boolean = true)
}
