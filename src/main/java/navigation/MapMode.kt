package navigation

/**
 * Which map a destination shows behind its sheet: the one already on screen, or the main map.
 * [NavigationController.navigate] hands it to the destination under [NavArgument.MAP_MODE].
 */
enum class MapMode {
    CURRENT,
    TO_MAIN_MAP,
}
