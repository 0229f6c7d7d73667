package app.meep.domain.models

/**
 * Special need of the first passenger of a search.
 */
enum class SpecialService {
    NONE,
    WHEELCHAIR,
    BABY_STROLLER,
}
