package signup

import x5.SignUpFormViewModel

class TextInputHandler(
    val viewModel: SignUpFormViewModel
) : (String) -> Unit {
    /**
     * Every text change goes straight to the view model without any filtering.
     */
    override fun invoke(text: String) {
        viewModel.onValueChange(text)
    }
}
