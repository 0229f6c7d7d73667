/*
 * Builds the content lambda for the survey route, which shows ValorationScreen with the given
 * survey id, token and close-button flag.
 */
package app.survey.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import navigation.NavigationViewModel

/**
 * The navController and screenState parameters are used only as the success and dismiss callbacks.
 * Save hands the chosen platforms to SaveDigitalPlatformsAction, which moves the nested host to
 * the sent route.
 */
internal fun JourneySurveyComposable(
    surveyId: String?,
    showBackButton: Boolean,
    valorationToken: String,
    navController: () -> Unit,
    screenState: () -> Unit,
    navigationViewModel: NavigationViewModel,
    navHostController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ValorationScreen(
        surveyId = surveyId,
        showCloseButton = showBackButton,
        valorationToken = valorationToken,
        onSuccess = navController,
        onDismiss = screenState,
        save = SaveDigitalPlatformsAction(navigationViewModel, navHostController)
    )
}
