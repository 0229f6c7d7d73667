package config

/** The app's parts as its screens name them for tracking. */
object AppConfig {
    enum class Feature { ON_DEMAND }
}
