/*
 * Adapts the view model's retry into a parameterless callback for buttons.
 */
package itemmap

/**
 * Retries loading through [FavouritesViewModel.tryAgain].
 */
class TryAgainReference(val viewModel: FavouritesViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.tryAgain(false)
    }
}
