package app.search.router

import navigation.NavigationController

/** Leaves a screen opened from a search, going up [depth] destinations to the search. */
class SearchRouterAdapter(private val navigation: NavigationController, private val depth: Int) {

    fun back() = repeat(depth) { navigation.up() }
}
