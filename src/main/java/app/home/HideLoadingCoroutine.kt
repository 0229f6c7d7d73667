/*
 * Suspending wrapper that switches the loading flag off on MarkersViewModel.
 */
package app.home

class HideLoadingCoroutine(
    private val viewModel: MarkersViewModel
) {
    suspend operator fun invoke() {
        viewModel.setLoading(false)
    }
}
