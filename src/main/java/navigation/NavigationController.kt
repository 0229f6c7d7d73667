package navigation

import android.net.Uri
import androidx.navigation.NavHostController

/**
 * Moves between the routes of the main Compose host ([Routes]) over its [navController].
 */
class NavigationController(val navController: NavHostController) {

    /**
     * Opens [route] with [list] as its path arguments in order, [map] as its optional arguments
     * and [mode] as its map mode. A route already on the back stack, asked for with no values,
     * is returned to instead of opened a second time. A route whose screen isn't registered does nothing.
     */
    fun navigate(
        route: Route,
        list: List<Any?> = emptyList(),
        map: Map<NavArgument, Any?> = emptyMap(),
        mode: MapMode? = null,
    ) {
        require(list.size == route.arguments.size) { "${route.path} takes ${route.arguments.size} arguments" }
        if (navController.graph.findNode(route.pattern) == null) return
        if (list.isEmpty() && map.isEmpty() && mode == null &&
            navController.currentBackStack.value.any { it.destination.route == route.pattern }
        ) {
            navController.popBackStack(route.pattern, inclusive = false)
            return
        }
        val query = map.mapKeys { it.key.key } + (NavArgument.MAP_MODE.key to mode?.name)
        val url = route.path + list.joinToString("") { "/" + Uri.encode(it.toString()) } +
            query.filterValues { it != null }.entries.joinToString("&", prefix = "?") {
                it.key + "=" + Uri.encode(it.value.toString())
            }
        navController.navigate(url)
    }

    /** Goes to the destination above this one. */
    fun up() {
        navController.navigateUp()
    }

    /** Leaves the current destination, as the back button does. */
    fun goBack() {
        navController.popBackStack()
    }
}
