/*
 * Shows the favourite stops list in a scaffold, or the item screen of a stop once the view model
 * reports one as opened. The view model's openedStop flow picks the branch. Its closeStop, run
 * from the item screen's back and dismiss actions or the system back button, clears that flow and
 * brings the list back. The list's selection is held here rather than in the view model.
 */
package app.navigation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.screens.ScreenIcon
import app.common.R
import form.FormState
import itemmap.FavouritableStopsState
import itemmap.FavouritesContent
import itemmap.FavouritesViewModel
import itemmap.ItemScreen
import journey.JourneyLeg
import navigation.NavigationController
import navigation.SavedStateStore
import org.koin.androidx.compose.koinViewModel
import screen.Scaffold
import welvivex.WelviVexViewModel

/** The user's favourite stops; a stop tapped opens on its map, and back returns to the list. */
@Composable
fun FavouritesRoute(activity: FragmentActivity, navigation: NavigationController, formState: FormState, savedState: SavedStateStore) {
    val viewModel = koinViewModel<FavouritesViewModel>()
    // The selection is remembered above the branch, so it survives opening a stop and coming back
    // to the list.
    val selectedState = remember { mutableStateOf(FavouritableStopsState()) }
    val opened = viewModel.openedStop.collectAsStateWithLifecycle().value
    if (opened == null) {
        Scaffold(stringResource(R.string.favourites_title), { navigation.up() }, ScreenIcon.FAVOURITES) { form ->
            FavouritesContent(viewModel, viewModel.state, selectedState, form)
        }
    } else {
        // The handler is registered only while a stop is open, so system back closes the stop
        // instead of leaving the route.
        BackHandler { viewModel.closeStop() }
        // The TelroVik stop type is passed only when WelviVexViewModel.isEnabled() is true;
        // otherwise the stops list is empty.
        ItemScreen(
            item = opened,
            stops = listOfNotNull(JourneyLeg.Type.TelroVik.takeIf { WelviVexViewModel.isEnabled() }),
            activity = activity,
            snackbarsHostState = formState,
            onBack = viewModel::closeStop,
            onRoute = NavigateToRouteDetailScreen(navigation, savedState),
            onOpen = {},
            onSelect = {},
            onDismiss = viewModel::closeStop,
        )
    }
}
