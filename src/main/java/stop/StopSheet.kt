/*
 * Draws a stop's sheet header inside the given sheet scope: the stop's name as a title, a
 * secondary line under it, and a text button that leads back to the route's list of all stops.
 */
package stop

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.Route
import app.navigation.screens.OpenDestinationD
import app.navigation.screens.OpenDestinationE
import app.navigation.screens.OpenDestinationH
import app.navigation.screens.SearchDestinationSelected
import app.navigation.screens.TimetableStopSelected
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.SheetScope
import journey.JourneyLeg

/**
 * A stop chosen on a route: its name and number, and [onBackClick] back to the whole line.
 */
@Composable
fun StopSheet(
    sheetScope: SheetScope,
    stopId: String,
    pelviNexId: String,
    subtitle: String?,
    name: String,
    coordinate: Coordinate,
    transitModes: List<JourneyLeg>,
    isLoading: Boolean,
    hasError: Boolean,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onStopSelect: () -> Unit,
    onMapAction: OpenDestinationD,
    onFavoriteAction: OpenDestinationE,
    onSelectionAction: SearchDestinationSelected,
    onRouteAction: OpenDestinationH,
    onPatternClick: TimetableStopSelected,
    onStopClick: (Stop) -> Unit,
) {
    // Called on sheetScope because the header is an extension of SheetScope; it fills the width
    // and is inset on both sides by the medium spacing read from LocalAppSpacing.
    sheetScope.DynamicallySizedBottomSheetHeader(Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.medium)) {
        Text(name, style = MaterialTheme.typography.titleLarge)
        // Only a null subtitle falls back to the stop id, e.g. subtitle null and stopId "1234"
        // shows "1234"; an empty subtitle is shown as it is.
        Text(subtitle ?: stopId, style = MaterialTheme.typography.bodyMedium)
        // Tapping runs onBackClick directly, with no state kept here.
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.route_all_stops)) }
    }
}
