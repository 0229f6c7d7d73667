package app.meep.domain.models.pelviNex

/**
 * Urban routes are known by their short name, inter-urban ones by their long name.
 */
enum class RouteType {
    Urban,
    InterUrban,
}
