/*
 * Renders each survey state and remembers the last survey the user answered. Idle and loading show
 * a spinner. An error offers a retry: it either brings back the remembered answers or reloads the
 * survey with valorationToken. A success state builds the survey page, routing its callbacks to
 * the select, confirm and submit actions. The finish state works out the digital platforms once
 * and hands them to save.
 */
package app.survey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import app.analytics.screens.SurveyAnalytics
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import kotlinx.coroutines.launch
import text.BodyText

/**
 * The survey screen's content for [state]. A failed load retries the load; a failed send goes
 * back to the answers. Once sent, [save] takes the digital platforms of the ratings chosen.
 */
@Composable
internal fun SurveyBody(
    state: SurveyUiState,
    padding: PaddingValues,
    viewModel: SurveyViewModel,
    analytics: SurveyAnalytics,
    valorationToken: String,
    save: (List<JourneySurveyDigitalPlatform>) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Kept across recompositions but lost when the screen leaves. It stays null until a success
    // state has been composed.
    var lastSurvey by remember { mutableStateOf<SurveyUiState.SuccessState?>(null) }
    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
        when (state) {
            SurveyUiState.IdleState, SurveyUiState.LoadingState -> CircularProgressIndicator()

            is SurveyUiState.ErrorState -> Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                BodyText(stringResource(R.string.survey_error))
                // With no remembered survey (the load itself failed), this reloads in the view
                // model's io scope. Otherwise it re-emits the answers so a failed send returns to
                // them.
                TextButton(onClick = {
                    val answers = lastSurvey
                    if (answers != null) viewModel.emitState(answers)
                    else viewModel.ioCoroutineScope.launch { viewModel.loadSurvey(valorationToken) }
                }) { Text(stringResource(R.string.survey_retry)) }
            }

            is SurveyUiState.SuccessState -> {
                // SideEffect runs only after this composition is applied, so lastSurvey holds the
                // latest success state actually shown.
                SideEffect { lastSurvey = state }
                // Complete only when every category has a non-null answer. An empty category list
                // counts as complete.
                val isComplete = state.survey.categoryList.all { state.selectedData[it] != null }
                val submit = SurveySubmitAction(analytics, state, viewModel, isComplete, valorationToken)
                // Back first reports the confirmation with isComplete, then submits the comment
                // and shop preference. Label and rating choices go to their actions, and retry
                // only clears focus.
                SurveyPage(
                    survey = state.survey,
                    answers = state.selectedData,
                    showDescription = true,
                    onSubmit = LabelSelectAction(viewModel),
                    onBack = { comment, shopPreference ->
                        SurveyConfirmAction(analytics, state)(isComplete)
                        submit(comment, shopPreference)
                    },
                    onCancel = RatingSelectAction(analytics, viewModel),
                    onRetry = { focusManager.clearFocus() },
                )
            }

            is SurveyUiState.FinishState -> LaunchedEffect(state) {
                // For each answered category, this keeps the platforms whose id is in the rating's
                // ids. For example, platforms p1, p2, p3 with rating ids {p1, p3} give [p1, p3]. A
                // null lastSurvey gives an empty list.
                val platforms = if (!state.anySavedPlatforms) emptyList() else lastSurvey?.selectedData.orEmpty()
                    .mapNotNull { (category, answer) -> answer?.let { (rating, _) -> category.digitalPlatforms.filter { it.id in rating.digitalPlatformIds } } }
                    .flatten()
                // Keyed on state, so save runs once per distinct finish state, not on every
                // recomposition.
                save(platforms)
            }
        }
    }
}
