package signup

import androidx.compose.runtime.Composable
import r0.i_2

/**
 * Holds the UserInfoFields arguments so the step can be rendered later as a composable.
 */
class ComposableStepScreen(
    val formState: SignupFormState,
    val stepId: Long,
    val enabled: Boolean,
    val controller: i_2,
    val onNext: DispatchEventReference,
    val onBack: BoundFunctionLambda
) {
    @Composable
    operator fun invoke() =
        UserInfoFields(formState, stepId, enabled, controller, onNext, onBack)
}
