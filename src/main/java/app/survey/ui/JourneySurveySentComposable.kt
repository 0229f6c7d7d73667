/*
 * Builds the content for the sent route, which shows the survey screen in its rated state with the
 * platform list that SaveDigitalPlatformsAction left in the shared data. Close and back both go
 * through DismissAction, and continue goes through ContinueAction. Each action reports to
 * SurveyAnalytics before calling the flow callbacks.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import navigation.NavigationViewModel
import platforms.DigitalPlatformsHandler

internal fun JourneySurveySentComposable(
    showBackButton: Boolean,
    digitalPlatformsHandler: DigitalPlatformsHandler,
    navigationViewModel: NavigationViewModel,
    surveyNavigator: SurveyAnalytics,
    onClose: () -> Unit,
    onContinue: () -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    // The platforms left by the survey screen are taken out once and kept for this entry
    val digitalPlatforms = remember {
        // A missing entry, or a value that is not a List, yields an empty list. This happens, for
        // example, when the save action skipped storing an empty list.
        navigationViewModel.sharedData.remove("journeySurveyDigitalPlatforms") as? List<JourneySurveyDigitalPlatform>
    } ?: emptyList()
    showSurveyScreen(
        digitalPlatforms = digitalPlatforms,
        isRated = true,
        dismissAction = DismissAction(surveyNavigator, onClose),
        continueAction = { ContinueAction(surveyNavigator, onContinue)() },
        onBack = DismissAction(surveyNavigator, onClose)
    )
}
