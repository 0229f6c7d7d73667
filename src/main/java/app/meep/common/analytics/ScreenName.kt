package app.meep.common.analytics

/** The screens of the preferences that report themselves to analytics. */
enum class ScreenName {
    PROVIDERS,
}
