/*
 * Reports ready only while both filters and banners are still loading; for example, filters loaded
 * with banners still loading gives false.
 */
package app.home

import androidx.compose.runtime.MutableState

class VisibilityReadyLambda(
    private val visibleState: MutableState<HomeMainState>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val state = visibleState.value
        return state.isLoadingTransportFilters && state.isLoadingBanners
    }
}
