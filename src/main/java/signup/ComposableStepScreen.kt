package signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

/**
 * Holds the FieldList arguments so the step can be rendered later as a composable.
 */
class ComposableStepScreen(
    val formState: SignupFormState,
    val stepId: Long,
    val enabled: Boolean,
    val controller: FocusManager,
    val onNext: DispatchEventReference,
    val onBack: BoundFunctionLambda
) {
    @Composable
    operator fun invoke() =
        FieldList(formState, stepId, enabled, controller, onNext, onBack)
}
