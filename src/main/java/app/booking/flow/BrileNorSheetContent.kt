/*
 * Draws a full-size map with an overlay for choosing an origin or destination. The map draws the
 * markers, lines and areas from the places state, while the overlay sits above the bottom sheet
 * and holds the picker fields, a center pin, map buttons, a confirm button, a loading bar and a
 * snackbar. All state arrives as MutableState holders shared with the caller. Each click goes to a
 * small action object that reads or writes those holders, the search view model or the map
 * controller. Because invoke reads the holders' values, Compose recomposes the content when they
 * change.
 */
package app.booking.flow

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity as J_2
import app.components.MapButtons
import buttons.PrimaryButton
import app.loading.LoadingIndicator
import app.map.controller.MapController
import map.MapUiState as MapState
import app.mapview.MapContent
import app.places.PlacesUiState
import app.theme.LocalAppColors as LocalColors
import app.theme.LocalAppIconography as LocalIcons
import app.theme.LocalAppSpacing as LocalDimens
import app.theme.LocalAppTransitions as LocalAnimations
import app.theme.mapPin
import app.theme.markerBottomPadding
import app.theme.markerColors
import app.theme.snackbarTransition

/**
 * Keeps every collaborator as a field so invoke needs only the padding. Despite their names,
 * isSheetExpanded holds the current PlacePickerMode, and onSheetStateChange holds the
 * BrileNorState with loading, zone and place.
 */
class BrileNorSheetContent(
    private val fragment: J_2,
    private val selectorUiState: MutableState<MapState>,
    private val selectorState: MutableState<Boolean>,
    private val mapState: MutableState<Boolean>,
    private val placesViewState: MutableState<PlacesUiState>,
    private val isSheetExpanded: MutableState<PlacePickerMode>,
    private val onSheetStateChange: MutableState<BrileNorState>,
    private val mapController: MapController,
    private val selectedPlaceState: MutableState<SelectedPlaceState>,
    private val viewModel: SearchViewModel,
    private val navigation: () -> Unit,
    private val snackbarState: MutableState<StaticSnackbarState>,
    private val snackbarAction: MutableState<SnackbarAction>
) {
    /**
     * contentPadding is the space the bottom sheet takes: the map gets all of it through a lambda,
     * while the overlay uses only its bottom part.
     */
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // remember keeps one MapLoadedAction, which writes to mapState, across recompositions,
            // so the map always receives the same load callback.
            MapContent(
                Modifier.fillMaxSize(),
                fragment,
                selectorUiState.value,
                selectorState.value,
                onMapLoaded = remember { MapLoadedAction(mapState) },
                contentPadding = { contentPadding },
                markers = placesViewState.value.markers,
                lines = placesViewState.value.lines,
                areas = placesViewState.value.areas
            )
            // Overlays sit above the bottom sheet, the map itself stays full size.
            Box(modifier = Modifier.fillMaxSize().padding(bottom = contentPadding.calculateBottomPadding())) {
                // The picker fields and the pin appear only while picking the origin or the
                // destination; any other mode, such as Searching, hides them.
                if (isSheetExpanded.value is PlacePickerMode.PickOrigin || isSheetExpanded.value is PlacePickerMode.PickDestination) {
                    // These action objects are rebuilt on every recomposition, unlike the
                    // remembered ones. ClosePickerAction fills two consecutive callback
                    // parameters.
                    BrileNor(
                        Modifier.align(Alignment.TopCenter).padding(LocalDimens.current.screenPadding),
                        isSheetExpanded.value,
                        onSheetStateChange.value,
                        OriginFieldClickAction(mapController, selectedPlaceState),
                        DestinationFieldClickAction(mapController, selectedPlaceState),
                        ClearRouteAction(viewModel),
                        SwapPlacesAction(viewModel),
                        ClearOriginAction(viewModel, mapController),
                        ClosePickerAction(isSheetExpanded),
                        ClosePickerAction(isSheetExpanded),
                        ClearDestinationAction(viewModel, mapController),
                        BackFromPickerAction(viewModel, mapController)
                    )
                    // The pin stays fixed at the overlay center, raised by markerBottomPadding,
                    // and uses one marker color when picking the origin and another when picking
                    // the destination.
                    Icon(
                        painter = LocalIcons.current.mapPin.painter(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(64.dp)
                            .align(Alignment.Center)
                            .padding(bottom = LocalDimens.current.markerBottomPadding),
                        tint = if (isSheetExpanded.value is PlacePickerMode.PickOrigin) {
                            LocalColors.current.markerColors.a
                        } else {
                            LocalColors.current.markerColors.f
                        }
                    )
                }
                // The column is anchored to the overlay's bottom edge, which the padding places
                // just above the sheet, and stacks the map buttons over the confirm button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(LocalDimens.current.screenPadding),
                    verticalArrangement = Arrangement.spacedBy(LocalDimens.current.screenPadding)
                ) {
                    // BooleanStateSetter is remembered, so selectorState gets one stable setter;
                    // CameraMoveHandler is built anew on each recomposition.
                    MapButtons(
                        modifier = Modifier.align(Alignment.End),
                        onCheckPosition = viewModel::checkCurrentPosition,
                        onCenterLocation = viewModel::centerIntoUserLocation,
                        onLocationEnabledChange = remember { BooleanStateSetter(selectorState) },
                        onMapMoved = CameraMoveHandler(mapController)
                    )
                    if (isSheetExpanded.value is PlacePickerMode.PickOrigin || isSheetExpanded.value is PlacePickerMode.PickDestination) {
                        // The label comes from one of three string resources: one whenever the
                        // place is outside the valid zone, otherwise one for origin and one for
                        // destination. Outside the zone the button is disabled. It shows loading
                        // while isLoading is true, which is also the BrileNorState default.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(
                                if (!onSheetStateChange.value.isPlaceInsideValidZone) 2131953332
                                else if (isSheetExpanded.value is PlacePickerMode.PickOrigin) 2131953333
                                else 2131953334
                            ),
                            onClick = ConfirmPlaceSelectionAction(viewModel, mapController, navigation, isSheetExpanded, onSheetStateChange),
                            isLoading = onSheetStateChange.value.isLoading,
                            enabled = onSheetStateChange.value.isPlaceInsideValidZone
                        )
                    }
                }
                // A transparent loading bar across the top shows only in Searching mode, when the
                // picker fields are hidden.
                if (isSheetExpanded.value is PlacePickerMode.Searching) {
                    LoadingIndicator(Modifier.fillMaxWidth().align(Alignment.TopCenter), Color.Transparent)
                }
                // snackbarTransition plays whenever the snackbar state value changes. The content
                // reads the holders directly instead of the animated target.
                AnimatedContent(
                    targetState = snackbarState.value,
                    modifier = Modifier.align(Alignment.TopCenter),
                    transitionSpec = LocalAnimations.current.snackbarTransition,
                    label = "TjOnDemandStaticSnackbarState"
                ) {
                    StaticSnackbarContent(snackbarState, snackbarAction)
                }
            }
        }
    }
}
