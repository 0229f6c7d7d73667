/*
 * Shows the journey survey for the valoration token in the back stack entry's arguments. Closing
 * and navigating both go back through the navigation controller, and links open from the current
 * context.
 */
package app.navigation.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.survey.ui.JourneySurveyScreen
import app.util.openUrl
import navigation.NavArgument
import navigation.NavigationController
import org.koin.androidx.compose.koinViewModel

/** The journey survey of the route's valoration token; leaving it goes back where the user was. */
@Composable
fun JourneySurveyRoute(entry: NavBackStackEntry, navigation: NavigationController) {
    val context: Context = LocalContext.current
    // A missing arguments bundle or key gives an empty token rather than null.
    JourneySurveyScreen(
        navigationViewModel = koinViewModel(),
        valorationToken = entry.arguments?.getString(NavArgument.VALORATION_TOKEN.key).orEmpty(),
        showBackButton = true,
        onClose = navigation::goBack,
        navController = navigation::goBack,
        digitalPlatformsHandler = { context.openUrl(it) },
    )
}
