/*
 * Stores a title, category UI state and callbacks so SurveyTextField can be drawn later from
 * composable code.
 */
package app.survey.ui

import androidx.compose.runtime.Composable
import state.CategoryUiState

class SurveyCategoryWrapper(
    private val title: String,
    private val uiState: CategoryUiState,
    private val callbacks: SurveyCallbacks
) {
    @Composable
    operator fun invoke() = SurveyTextField(
        title,
        uiState,
        callbacks
    )
}
