/*
 * Hosts the survey flow in its own full-size NavHost that starts on the survey route.
 * SurveyAnalytics is taken from Koin and passed to the nav graph builder along with the caller's
 * callbacks, view model and platforms handler. The nav graph builder registers the survey and sent
 * destinations.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import navigation.NavigationViewModel
import org.koin.compose.koinInject
import platforms.DigitalPlatformsHandler

@Composable
fun JourneySurveyScreen(
    navigationViewModel: NavigationViewModel,
    valorationToken: String,
    surveyId: String? = null,
    showBackButton: Boolean,
    onClose: () -> Unit,
    navController: () -> Unit,
    digitalPlatformsHandler: DigitalPlatformsHandler
) {
    // Resolved from Koin during composition. The same instance backs the dismiss and continue
    // actions on the sent screen.
    val surveyAnalytics: SurveyAnalytics = koinInject()
    // Local to this flow; SaveDigitalPlatformsAction uses it to replace the survey route with the
    // sent route.
    val navHostController = rememberNavController()
    NavHost(
        modifier = Modifier.fillMaxSize(),
        navController = navHostController,
        startDestination = SurveyScreen.JourneySurvey.route
    ) {
        JourneySurveyNavGraph(
            surveyId = surveyId,
            showBackButton = showBackButton,
            valorationToken = valorationToken,
            navController = navController,
            onClose = onClose,
            navigationViewModel = navigationViewModel,
            navHostController = navHostController,
            digitalPlatformsHandler = digitalPlatformsHandler,
            surveyNavigator = surveyAnalytics
        )
    }
}
