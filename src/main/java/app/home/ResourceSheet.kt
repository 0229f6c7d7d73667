/*
 * Chooses and renders the bottom-sheet detail screen for a selected map resource. The composable
 * matches the resource's subtype and gives each screen the resource plus only the callbacks it
 * needs. A LaunchedEffect tied to the sheet's current value runs the reset action alongside.
 * Branch order matters because the Single catch-all would otherwise shadow the specific Single
 * subtypes, and a resource that matches no branch renders nothing.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.chargingpoint.ChargingPointScreen
import app.generalservices.GeneralServicesLaaSScreen
import app.location.UserLocationProvider
import app.meep.domain.models.MeepResource
import app.meep.domain.models.transit.RouteDetailArgs
import app.navigation.screens.BookingHandler
import app.navigation.screens.CancelHandler
import app.navigation.screens.LockHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ReserveHandler
import app.navigation.screens.ResourceSelectHandler
import app.navigation.screens.ScanQrHandler
import app.navigation.screens.UnlockHandler
import app.navigation.screens.VehicleStatusHandler
import app.parking.ParkingScreen
import resourcegroup.ResourceAlertsScreen
import app.transit.TransitScreen
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.ScaffoldState
import journey.JourneyLeg
import kd.renderSharingScreen
import text.addText
import providers.BuildProductProvider
import reserve.flow.SharingScreen

/**
 * The parameters are the union of the callbacks the branches use, and each resource type takes
 * only some of them; for example, Parking uses just the location provider, chat and map callbacks.
 */
@Composable
internal fun Navigator.showSelectedResource(
    bottomSheetState: ScaffoldState,
    selectedResource: MeepResource.Item,
    appFeatures: List<JourneyLeg>,
    userAuthenticated: Boolean,
    isVerified: Boolean,
    onTelroVikActiveChange: TelroVikActiveChangeLambda,
    openSignInScreen: OpenSignInLambda,
    userLocationProvider: UserLocationProvider,
    onAllZoneClick: AllZoneClickLambda,
    onSelectItem: ItemReferenceFunction,
    onResourceClick: ResourceSelectHandler,
    onUnlockVehicle: UnlockHandler,
    onBookingClick: BookingHandler,
    onLockVehicle: LockHandler,
    onFlexReserve: ReserveHandler,
    onViewVehicleStatus: VehicleStatusHandler,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
    onNavigateToScanQr: ScanQrHandler,
    onCancelTicket: CancelHandler,
    resetAction: ResetAction,
    onRouteClick: (RouteDetailArgs) -> Unit,
) {
    // Runs on first composition and again whenever the sheet's current value changes; a change
    // cancels a still-running earlier run before starting the new one.
    LaunchedEffect(key1 = bottomSheetState.currentValue) {
        resetAction(bottomSheetState)
    }
    // Shows the detail screen matching the type of the selected resource.
    when (selectedResource) {
        is MeepResource.Item.Single.Transit -> {
            // Arguments are positional, so their order must match the TransitScreen parameter list
            // exactly.
            TransitScreen(
                selectedResource,
                appFeatures,
                userAuthenticated,
                isVerified,
                onTelroVikActiveChange,
                openSignInScreen,
                onRouteClick,
                onResourceClick,
                onBookingClick,
                onNavigateToChat,
                onOpenMap,
                onNavigateToScanQr,
                onCancelTicket
            )
        }
        is MeepResource.Item.Single.VehicleSharing.Sharing -> {
            // The Sharing subtype gets reserve and vehicle-status callbacks in addition to lock
            // and unlock; its arguments are positional, so their order must follow SharingScreen's
            // parameters.
            SharingScreen(
                selectedResource,
                userLocationProvider,
                onUnlockVehicle,
                onLockVehicle,
                onFlexReserve,
                onOpenMap,
                onViewVehicleStatus,
                onNavigateToChat
            )
        }
        is MeepResource.Item.Single.VehicleSharing.BicycleSharing -> {
            // Bicycle sharing takes the item-selection callback instead of reserve and vehicle
            // status, and it also passes its arguments by position.
            renderSharingScreen(
                selectedResource,
                userLocationProvider,
                onSelectItem,
                onUnlockVehicle,
                onLockVehicle,
                onNavigateToChat,
                onOpenMap
            )
        }
        is MeepResource.Item.Single.GeneralServicesLaaS -> {
            // Named arguments are used here, so their order does not matter; this screen needs
            // only the chat and map callbacks.
            GeneralServicesLaaSScreen(
                fleet = selectedResource,
                onNavigateToChat = onNavigateToChat,
                onOpenMap = onOpenMap
            )
        }
        is MeepResource.Item.Single.Parking -> {
            // Parking is the only named-argument branch that also receives the user location
            // provider.
            ParkingScreen(
                parkingFleet = selectedResource,
                userLocationProvider = userLocationProvider,
                onNavigateToChat = onNavigateToChat,
                onOpenMap = onOpenMap
            )
        }
        is MeepResource.Item.Single.ElectricChargingPoint -> {
            // Takes the same callback set as the general services screen.
            ChargingPointScreen(
                chargingFleet = selectedResource,
                onNavigateToChat = onNavigateToChat,
                onOpenMap = onOpenMap
            )
        }
        is MeepResource.Item.Group -> {
            // Groups get their own alerts screen; the close action wraps onCancelTicket in a
            // lambda, and onRouteClick is adapted into a BuildProductProvider that forwards its
            // argument.
            ResourceAlertsScreen(
                selectedResource = selectedResource,
                appFeatures = appFeatures,
                onClose = { onCancelTicket() },
                zoneGroupSelectHandler = onAllZoneClick,
                tripHandler = onBookingClick,
                tapAndGoHandler = onNavigateToScanQr,
                sessionProvider = onNavigateToChat,
                locationManagerProvider = onOpenMap,
                buildProductProvider = BuildProductProvider { onRouteClick(it) },
            )
        }
        is MeepResource.Item.Single -> {
            // Fallback for any Single subtype not matched above; it must stay after the specific
            // Single branches because when takes the first match, and it only shows the name of
            // the item's pelviNex value.
            addText(content = selectedResource.pelviNex.name)
        }
        else -> {
        }
    }
}
