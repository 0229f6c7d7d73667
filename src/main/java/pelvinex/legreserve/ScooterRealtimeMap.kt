/*
 * Draws a full-screen map for a reserved leg, with two small buttons over its top-right corner.
 * Its data comes from two view models. The TripViewModel gives the trip status, which supplies the
 * vehicle's marker, and the places state, which supplies the user's position, the walking route
 * and the operation areas. A LegReserveViewModel, obtained through Koin with the leg's reserve
 * token, gives the planned trip lines and sends one-off commands that move the shared
 * MapController in cameraState or leave the screen. The map itself is drawn only when a
 * FragmentActivity is given, because it needs that activity's fragment manager.
 */
package pelvinex.legreserve

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.map.controller.MapController
import app.meep.R
import app.meep.domain.models.coordinate.Coordinate
import app.theme.LocalAppSpacing
import app.events.CollectEvents
import app.ui.callbacks.ActionCallback
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import form.FormState
import mapmodel.MapIcon
import mapmodel.MapMarkerModel
import telrovik.GoogleMapView
import trip.TripViewModel
import tripmap.LegReserveViewModel
import tripmap.TripScreenCommand
import tripmap.refreshRoute
import viewmodel.MapResultState

/**
 * The leg's map: its vehicle, the zone's operation areas and the walk to the vehicle; a button
 * closes the screen, another centres the map on the vehicle again.
 */
@Composable
fun ScooterRealtimeMap(
    fragment: FragmentActivity?,
    snackbarsHostState: FormState,
    cameraState: State<MapController>,
    isInfoVisible: MutableState<Boolean>,
    resultState: State<MapResultState>,
    isCameraCentered: MutableState<Boolean>,
    actionCallback: ActionCallback?,
    viewModel: TripViewModel,
) {
    val places by viewModel.placesState.collectAsState()
    val state by viewModel.state.collectAsState()
    val vehicle = state.tripStatusWithActions?.tripStatus?.resource
    // The marker set is rebuilt only when the vehicle changes. When the trip status holds no
    // vehicle, the set is empty and no marker is drawn.
    val markers = remember(vehicle) {
        setOfNotNull(vehicle?.let { MapMarkerModel(it, MapIcon.Resource(R.drawable.ic_map_marker)) })
    }
    // Remembered so the same map view object is kept across recompositions.
    val mapView = remember { GoogleMapView() }
    // The trip's map: its planned line, and the camera's moves to the vehicle, the pickup and the drop-off.
    val tripMap: LegReserveViewModel = koinViewModel { parametersOf(viewModel.pelviNexLegReserveToken) }
    val tripPlaces by tripMap.state.collectAsState()
    val scope = rememberCoroutineScope()
    // Only three commands act here; every other command is ignored. For bounds, the camera goes to
    // the plain mean of the points' latitudes and longitudes rather than a fitted bounds: points
    // (40.0, -3.0) and (42.0, -5.0) give (41.0, -4.0). An empty list is skipped, because averaging
    // it would yield NaN.
    CollectEvents(tripMap) { command ->
        when (command) {
            is TripScreenCommand.CenterIntoBoundsCommand -> command.coordinates.takeIf { it.isNotEmpty() }?.let { points ->
                cameraState.value.animateTo(Coordinate(points.map { it.lat }.average(), points.map { it.lon }.average()))
            }
            is TripScreenCommand.CenterIntoLocationCommand -> cameraState.value.animateTo(command.coordinate)
            // Handled the same way as the close button. With a null callback, nothing happens.
            TripScreenCommand.NavigateUpCommand -> actionCallback?.invoke()
            else -> Unit
        }
    }
    // The box fills the screen so that the button column can align to its top-end corner over the
    // map.
    Box(Modifier.fillMaxSize()) {
        // Without an activity the map is not drawn, but the buttons still are.
        if (fragment != null) {
            // Tapping the map hides the info, and tapping a marker toggles it. The my-location
            // layer is on only while the user's position is known. The polylines are the walking
            // route joined with the trip's planned lines.
            mapView.Content(
                modifier = Modifier.fillMaxSize(),
                fragmentManager = fragment.supportFragmentManager,
                cameraMapState = cameraState.value,
                isMyLocationEnabled = places.userPosition != null,
                onMapClick = { isInfoVisible.value = false },
                onMapLongClick = {},
                onMapLoaded = { cameraState.value.onMapLoaded() },
                contentPadding = { PaddingValues() },
                markers = markers,
                movingMarkers = emptySet(),
                polylines = places.walkingRoute + tripPlaces.places.lines,
                polygons = places.operationAreas,
                onMarkerClick = { isInfoVisible.value = !isInfoVisible.value },
            )
        }
        Column(
            modifier = Modifier.align(Alignment.TopEnd).padding(LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
        ) {
            // Calls actionCallback, just as NavigateUpCommand does. With a null callback, nothing
            // happens.
            SmallFloatingActionButton(onClick = { actionCallback?.invoke() }) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.reservation_close))
            }
            // refreshRoute is launched in the composition's coroutine scope, which is cancelled
            // when this composable leaves.
            SmallFloatingActionButton(onClick = { scope.launch { refreshRoute(tripMap) } }) {
                Icon(Icons.Filled.LocationOn, contentDescription = stringResource(R.string.reservation_center_vehicle))
            }
        }
    }
}
