package app.booking

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** Whether the pick-up and drop-off form may go on, or shows a [FormState.Warning] first. */
class PickUpDropOffFormValidationViewModel : ViewModel() {
    val state = mutableStateOf<FormState>(FormState.Valid)

    sealed interface FormState {
        data object Valid : FormState

        data class Warning(val message: String) : FormState
    }
}
