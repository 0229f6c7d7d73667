/*
 * Shows the booking search, filled from a search another screen left in the saved state under
 * "searchInformation", or blank when nothing was left. The entry is taken from the saved state
 * once and kept across recompositions. The screen built from it is rebuilt only when that search
 * changes, and every callback handed to it is built on the same navigation controller.
 */
package app.navigation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import app.booking.flow.searchScreenWrapper
import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.Place
import form.FormState
import java.time.Instant
import navigation.NavigationController
import navigation.SavedStateStore

/**
 * The body of [navigation.Routes.RoutePelviNex.Reserve.Start]: the booking search, on the search
 * left in the saved state under "searchInformation", or with nothing picked yet.
 */
@Composable
internal fun BookingSearchRoute(
    host: FragmentActivity,
    navigation: NavigationController,
    savedState: SavedStateStore,
    snackbarsHostState: FormState,
) {
    // The block runs only on first composition, so a recomposition keeps the search it found and
    // doesn't fall back to a blank one.
    val searchInformation = remember {
        // Removing the entry means a later visit starts blank. A missing value, or one of another
        // type, gives two empty places and the current instant.
        savedState.values.remove("searchInformation") as? SearchInformation
            ?: SearchInformation(Place.EMPTY, Place.EMPTY, Instant.now())
    }
    val content = remember(searchInformation) {
        searchScreenWrapper(
            searchInformation,
            host,
            snackbarsHostState,
            CancelFunctionReference(navigation),
            OpenCurrentLocationAction(navigation),
            PelviNexLegRoute(navigation),
            UpFunctionReference2(navigation),
        )
    }
    content()
}
