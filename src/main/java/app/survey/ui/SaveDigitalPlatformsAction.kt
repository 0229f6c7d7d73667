/*
 * Save callback for the survey screen: it stores the platforms in the view model's shared data,
 * then replaces the survey route with the sent route. An empty list is not stored, so the sent
 * screen falls back to an empty list.
 */
package app.survey.ui

import androidx.navigation.NavHostController
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import navigation.NavigationViewModel

internal class SaveDigitalPlatformsAction(
    private val navigationViewModel: NavigationViewModel,
    private val navigator: NavHostController,
) : (List<JourneySurveyDigitalPlatform>) -> Unit {
    override fun invoke(digitalPlatforms: List<JourneySurveyDigitalPlatform>) {
        if (digitalPlatforms.isNotEmpty()) {
            navigationViewModel.sharedData["journeySurveyDigitalPlatforms"] = digitalPlatforms
        }
        navigator.popBackStack()
        navigator.navigate(SurveyScreen.JourneySurveySent.route)
    }
}
