package maps

/** The library that draws the app's maps. */
enum class MapProvider { Google, MapLibre }
