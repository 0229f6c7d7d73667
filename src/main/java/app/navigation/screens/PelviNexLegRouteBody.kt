/*
 * Shows the realtime trip screen of the leg reserve token in the back stack entry, with a snackbar
 * host drawn over it. The action callback and the trip status callback both go back through the
 * navigation controller.
 */
package app.navigation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import form.FormState
import kotlinx.coroutines.CoroutineScope
import navigation.NavArgument
import navigation.NavigationController
import pelvinex.legreserve.ScooterRealtimeScreen

/** The company-zone leg's trip of the route's leg reserve token; closing it, or its end, goes back. */
@Composable
fun PelviNexLegRouteBody(
    entry: NavBackStackEntry,
    host: Fragment,
    navigation: NavigationController,
    messenger: FormState,
    appScope: CoroutineScope,
) {
    // The full-size Box lets the snackbar host sit at the bottom centre over the trip screen. It
    // is placed after the screen so it draws on top.
    Box(Modifier.fillMaxSize()) {
        // A missing token argument becomes an empty string. requireActivity throws if the fragment
        // isn't attached to an activity.
        ScooterRealtimeScreen(
            pelviNexLegReserveToken = entry.arguments?.getString(NavArgument.LEG_RESERVE_TOKEN.key).orEmpty(),
            isVisible = true,
            appScope = appScope,
            fragment = host.requireActivity(),
            snackbarsHostState = messenger,
            actionCallback = navigation::goBack,
            tripStatusCallback = { navigation.goBack() },
            stateCallback = null,
        )
        SnackbarHost(messenger.snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}
