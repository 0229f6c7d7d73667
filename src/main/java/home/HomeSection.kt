package home

/** The part of the app a screen belongs to. */
sealed interface HomeSection {
    enum class Trips : HomeSection { REALTIME }
}
