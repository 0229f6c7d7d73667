/*
 * Registers the two survey destinations on a NavGraphBuilder. Each route is bound to a content
 * lambda that is built once, when the graph is built.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import navigation.NavigationViewModel
import platforms.DigitalPlatformsHandler

internal fun NavGraphBuilder.JourneySurveyNavGraph(
    surveyId: String?,
    showBackButton: Boolean,
    valorationToken: String,
    navController: () -> Unit,
    onClose: () -> Unit,
    navigationViewModel: NavigationViewModel,
    navHostController: NavHostController,
    digitalPlatformsHandler: DigitalPlatformsHandler,
    surveyNavigator: SurveyAnalytics
) {
    // Survey route: onClose becomes the dismiss callback and navController the success callback.
    // The host controller lets the save action move on to the sent route.
    composable(
        SurveyScreen.JourneySurvey.route,
        content = JourneySurveyComposable(
            surveyId,
            showBackButton,
            valorationToken,
            navController,
            onClose,
            navigationViewModel,
            navHostController
        )
    )
    // Sent route: reads the platforms stored by the save action. The same onClose and
    // navController close or continue the flow, now wrapped with analytics calls.
    composable(
        SurveyScreen.JourneySurveySent.route,
        content = JourneySurveySentComposable(
            showBackButton,
            digitalPlatformsHandler,
            navigationViewModel,
            surveyNavigator,
            onClose,
            navController
        )
    )
}
