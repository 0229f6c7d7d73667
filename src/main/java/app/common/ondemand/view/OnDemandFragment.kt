/*
 * Runs an on-demand trip screen: a map with a bottom sheet whose child fragment and buttons change
 * as the flow moves between origin selection, route confirmation and results. onViewCreated wires
 * buttons, loads the zone and campaigns, starts observers, then adds a GoogleMapFragment and
 * attaches it so that onMapReady is called back. onMapReady registers the route, search and
 * camera-idle handlers and then enters OriginSelectionState. Every transition goes through
 * setState, which stores the state, cancels any reservation countdown and recomputes padding. It
 * then calls the state's onEnter, showContent and updateBottomButtons in that order. The fields
 * state, countDownTimer, cameraActionsObserved and mapFragment are shared between the fragment and
 * its nested ViewState objects.
 */
package app.common.ondemand.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.common.R
import app.meep.common.utils.AppUtils
import com.afollestad.materialdialogs.MaterialDialog
import screen.statusBarHeight
import views.handle
import views.hide
import views.show
import app.common.common.exception.OriginAndDestinationAreTooCloseException
import app.common.common.exception.OriginAndDestinationNotInTheSameZoneException
import app.common.databinding.FragmentOnDemandBinding
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResources
import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResultsData
import app.meep.map.google.GoogleMapFragment
import base.BaseFragment
import bottomsheet.BottomSheetCallbackAdapter as BottomSheetStateListener
import search.SearchManager as SearchViewModel
import search.showCampaigns
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import config.AppConfig
import config.ConfigStore as ConfigProvider
import extensions.dpToPx
import extensions.displayCompanyZone as setCompanyZone
import icons.setPromotion
import extensions.setTextOrHint
import extensions.toCoordinate as toMeepCoordinate
import app.meep.common.delegates.viewBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import location.LocationViewModel
import logging.LoggerHolder as LoggerProvider
import maps.MapFragment as BaseMapFragment
import maps.MapPresenter as MapController
import maps.MapPresenterCallback as OnMapReadyListener
import location.ReRoute as CameraAction
import location.RouteDrawer as MapMarginRef
import mapfeature.MapFeatureFactory as MapLifecycleBinder
import observers.observe
import ondemand.OnDemandFragmentArgs
import ondemand.OriginSelectionFragment
import ondemand.ResultsFragment
import ondemand.OnDemandRouteFragment as RouteConfirmationFragment
import ondemandvm.OnDemandViewModel
import ondemandvm.TripViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.ResourceState
import sdk.SdkInitializer
import utils.PermissionHelper as PermissionsHelper
import utils.secondsToHuman
import utils.showAlert as showInfoDialog

/**
 * Implements the map-ready callback so that mapLifecycle can hand back the presenter once the map
 * is ready.
 */
class OnDemandFragment : BaseFragment(R.layout.fragment_on_demand), OnMapReadyListener {

    companion object {
        /**
         * Request codes for the autocomplete activities; onActivityResult reacts to these two only
         * and uses them to tell an origin pick from a destination pick.
         */
        private const val AUTOCOMPLETE_REQUEST_ORIGIN = 202
        private const val AUTOCOMPLETE_REQUEST_DESTINATION = 206
    }

    /**
     * Initialised with the context at the very start of onViewCreated, before any other view
     * setup.
     */
    private val sdkInitializer: SdkInitializer by inject()

    init {
        // Runs at construction, before any view exists, so the screen is tracked once per fragment
        // instance.
        AppUtils.trackScreen(this, AppConfig.Feature.ON_DEMAND)
    }

    private val binding by viewBinding(FragmentOnDemandBinding::bind)

    /**
     * Created on first use; the registered listener stays for the behavior's lifetime and
     * reapplies the map's bottom padding at the current peekHeight on every sheet callback.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> by lazy {
        BottomSheetBehavior.from(binding.bottomSheet.bottomSheetContainer).also { bssBeh ->
            bssBeh.addBottomSheetCallback(
                BottomSheetStateListener { updateMapPadding(bottomSheetBehavior.peekHeight) }
            )
        }
    }

    /**
     * Navigation arguments: zoneId feeds the view models and showNavigation decides whether the
     * back and close buttons appear.
     */
    private val routeViewModel by navArgs<OnDemandFragmentArgs>()

    private val viewModel: OnDemandViewModel by viewModel()

    /**
     * Scoped to this fragment as its ViewModelStoreOwner.
     */
    private val searchViewModel by (this as ViewModelStoreOwner).viewModel<SearchViewModel>()

    /**
     * Location updates run only between onResume and onPause.
     */
    private val trackerProvider: LocationViewModel by viewModel()

    private val mapLifecycle: MapLifecycleBinder by inject()

    /**
     * Assigned in onViewCreated; updateMapPadding, clearMapLayers and every state touch it, and
     * several of them cast it to GoogleMapFragment, so it must be set and of that type first.
     */
    private lateinit var mapFragment: BaseMapFragment

    /**
     * Used only in OriginSelectionState to focus the map for each camera action.
     */
    private val mapMarginRef = MapMarginRef(17.0f, 80)

    /**
     * Only ResultsState starts a timer; setState and onDestroy cancel it, so a countdown does not
     * survive a state change.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * OriginSelectionState can be entered many times, so this flag keeps cameraActions to a single
     * observer.
     */
    private var cameraActionsObserved = false

    private val configProvider: ConfigProvider by inject()

    /**
     * Stays Idle until onMapReady moves to origin selection.
     */
    private var state: ViewState = ViewState.IdleState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sdkInitializer.initialize(requireContext())
        with(binding) {
            // Starts the view model for the zone passed in the navigation arguments.
            viewModel.start(routeViewModel.zoneId)
            floatingActionButtonBack.isVisible = routeViewModel.showNavigation
            floatingActionButtonClose.isVisible = routeViewModel.showNavigation
            // Back goes through the activity's back handling, while close finishes the whole
            // activity.
            floatingActionButtonBack.setOnClickListener { requireActivity().onBackPressed() }
            floatingActionButtonClose.setOnClickListener { requireActivity().finish() }
            cancel.setOnClickListener {
                viewModel.cancel()
            }
            confirm.setOnClickListener {
                viewModel.confirm()
            }
            // Resets the search mode to the default each time the view is created.
            viewModel.searchMode.value = TripViewModel.DEFAULT_SEARCH_MODE
        }
        // Loads campaigns for the same zone; they are shown by the observer below.
        searchViewModel.load(routeViewModel.zoneId)
        observe(viewModel.confirmLoading) { loading ->
            binding.confirm.setLoading(loading)
        }

        // The header shows the zone data carried in the resource, which is cast to PelviNex?
        // before use.
        observe(viewModel.pelviNex) {
            binding.bottomSheet.header.setCompanyZone(it.data as PelviNex?)
        }

        observe(viewModel.promotion) {
            binding.bottomSheet.header.czIcon.setPromotion(it)
        }
        observe(searchViewModel.campaigns) { campaigns ->
            val campaignsResource = campaigns.campaignsResource
            // Campaigns are shown only once loaded successfully, anchored to the back button;
            // other resource states are ignored.
            if (campaignsResource is Resource.Success) {
                showCampaigns(
                    campaignsResource.data,
                    binding.floatingActionButtonBack,
                    campaigns.campaignType,
                    campaigns.zoneId,
                    onSelected = searchViewModel::onCampaignSelected,
                    onClosed = { searchViewModel.onCampaignsClosed() }
                )
            }
        }

        // The confirm button's enabled flag follows the confirmEnabled flow through ResultEmitter.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.confirmEnabled.collect(ResultEmitter(this@OnDemandFragment))
        }

        // The map fragment is created and committed asynchronously; onMapReady runs later, once
        // mapLifecycle reports the map as ready.
        mapFragment = GoogleMapFragment()
        childFragmentManager.beginTransaction()
            .apply { replace(R.id.on_demand_map_container, mapFragment, null) }.commit()

        mapLifecycle.attach(viewLifecycleOwner, mapFragment, this)
    }

    override fun onMapReady(presenter: MapController) {
        // The presenter is assumed to be the GoogleMapFragment created in onViewCreated; the
        // minimum zoom is then fixed at 10.
        val googleMapFragment = presenter as GoogleMapFragment
        googleMapFragment.setMinZoom(10.0f)
        viewModel.bindLifecycle(lifecycle)
        with(binding) {
            locateButton.setOnClickListener { viewModel.locateUser() }
            // A chosen origin and destination pair moves the screen to route confirmation.
            observe(viewModel.routeSelection) { (origin, destination) ->
                setState(ViewState.RouteConfirmationState(origin, destination))
            }
            // Zone validation results toggle the error card or show the right error through
            // onZoneState.
            observe(viewModel.routeValidation) { onZoneState(it) }
            observe(viewModel.originAddress) { setOriginText(it) }
            // New search results always replace the current state with ResultsState.
            observe(viewModel.searchResults) { setState(ViewState.ResultsState(it)) }
            // Only a cleared destination returns to origin selection; a non-null value is ignored
            // here.
            observe(viewModel.selectedDestination) {
                if (it == null) setState(ViewState.OriginSelectionState)
            }
            // Each time the camera stops, the origin is updated only while selecting it, then
            // onMapIdle always gets the visible bounds and zoom.
            googleMapFragment.onCameraIdle = { lowerLeft, upperRight, zoom ->
                if (state == ViewState.OriginSelectionState) {
                    // Bottom centre of the origin pin, in window coordinates
                    val sign = originBubble.sign
                    // Finds the pin's bottom centre in window pixels, e.g. a 40x60 pin at window
                    // (100, 500) gives the point (120, 560).
                    val location = IntArray(2)
                    sign.pin.getLocationInWindow(location)
                    val point = Point(
                        sign.pin.width / 2 + location[0],
                        sign.pin.height + location[1]
                    )
                    // The y value is shifted up by the status bar height before conversion, e.g.
                    // 560 with a 24 px bar becomes 536.
                    val coordinate = presenter.toCoordinate(
                        point.x,
                        point.y - statusBarHeight(requireContext())
                    )
                    viewModel.onOriginMoved(coordinate)
                }
                viewModel.onMapIdle(lowerLeft, upperRight, zoom)
            }
        }
        // Map resources are drawn while the view is started, each success through
        // MapResourceCollector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.mapResources.getResources().collect(MapResourceCollector(presenter))
        }
        // Entered after all observers and the camera handler are in place, so the first origin
        // update is not missed.
        setState(ViewState.OriginSelectionState)
    }

    /**
     * Single entry for state changes. Padding is computed after `state` is assigned, so it uses
     * the new state's sheet height.
     */
    fun setState(newState: ViewState) {
        state = newState
        countDownTimer?.cancel()
        setMapPadding()
        state.onEnter(this)
        state.showContent(this)
        state.updateBottomButtons(this)
        // While confirming a route, the drag lock callback keeps the sheet expanded, the top
        // indicator is hidden and the progress bar is shown; every other state reverses all three.
        if (state is ViewState.RouteConfirmationState) {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            binding.bottomSheet.topIndicator.root.hide()
            binding.progressBar.show()
        } else {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
            binding.bottomSheet.topIndicator.root.show()
            binding.progressBar.hide()
        }
    }

    /**
     * Sets the sheet's peek height and, through it, the map's bottom padding. In route
     * confirmation the whole sheet height is used. Otherwise the gap from the top indicator to the
     * expanded-status view is used, e.g. 320 - 20 = 300, plus value 150 gives 450.
     */
    fun setMapPadding(value: Int = 0) {
        val sheetHeight = if (state is ViewState.RouteConfirmationState) {
            binding.bottomSheet.root.height
        } else {
            binding.bottomSheet.bottomSheetExpandedStatus.top - binding.bottomSheet.topIndicator.root.top
        }

        bottomSheetBehavior.peekHeight = sheetHeight + value

        updateMapPadding(bottomSheetBehavior.peekHeight)
    }

    fun updateMapPadding(mapPadding: Int) {
        // Top padding matches the error card's height so map content sits below it, and the bottom
        // padding keeps it above the sheet.
        mapFragment.setMapPadding(0, binding.materialCardViewError.height, 0, mapPadding)
    }

    /**
     * Shows the error card with the given or generic message, hides the reservation card, and logs
     * the exception when one is passed.
     */
    private fun showErrorState(
        message: String? = resources.getString(R.string.something_wrong),
        exception: Exception? = null
    ) {
        binding.materialCardViewCourtesy.isVisible = false
        binding.materialCardViewError.isVisible = true
        binding.errorTv.text = message
        exception?.let { LoggerProvider.logger?.logException(it) }
    }

    /**
     * A zone mismatch shows the out-of-area text in the error card, and points too close together
     * open a dialog without touching the card. Anything else, null included, shows the generic
     * error.
     */
    fun handleError(exception: Exception?) {
        when (exception) {
            is OriginAndDestinationNotInTheSameZoneException ->
                showErrorState(resources.getString(R.string.out_of_service_area))
            is OriginAndDestinationAreTooCloseException ->
                showInfoDialog(
                    requireContext(),
                    resources.getString(R.string.oops),
                    resources.getString(R.string.origin_destination_are_too_close)
                )
            else -> showErrorState()
        }
    }

    /**
     * Success hides the error card and error states are routed to handleError; any other state
     * leaves the card unchanged.
     */
    private fun onZoneState(resourceState: ResourceState<*>) {
        if (resourceState.isSuccess()) {
            binding.materialCardViewError.isVisible = false
        } else if (resourceState.isError()) {
            handleError(resourceState.exception)
        }
    }

    private fun setOriginText(searchText: String) {
        binding.originBubble.sign
            .setTextOrHint(getString(R.string.from), searchText, true)
    }

    /**
     * Clears route and marker layers, zeroes map padding and turns user following back on; both
     * origin selection and route confirmation start from this.
     */
    private fun clearMapLayers() {
        (mapFragment as GoogleMapFragment).routeLayer().clear()
        (mapFragment as GoogleMapFragment).markerLayer().clear()
        mapFragment.setMapPadding(0, 0, 0, 0)
        (mapFragment as GoogleMapFragment).setFollowUser(true)
    }

    /**
     * The dialog cannot be dismissed without a choice: retry or cancel are passed to the view
     * model. The reservation countdown opens it when it runs out.
     */
    fun showReservationExpired(context: Context) {
        val dialog = MaterialDialog(context)
        dialog.cancelable(false)
        dialog.title(R.string.reservation_time_expired)
        dialog.message(R.string.question_retry_again)
        dialog.positiveButton(R.string.retry_button) { viewModel.retry() }
        dialog.negativeButton(R.string.cancel) { viewModel.cancel() }
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are also handed to PermissionsHelper with the host activity.
        PermissionsHelper.handleResult(requireActivity(), permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        trackerProvider.startUpdates()
    }

    override fun onPause() {
        super.onPause()
        trackerProvider.stopUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so its callbacks do not fire after the fragment is destroyed.
        countDownTimer?.cancel()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only autocomplete results are handled; other result codes, such as a cancelled pick,
        // fall through with no effect.
        if (requestCode == AUTOCOMPLETE_REQUEST_ORIGIN || requestCode == AUTOCOMPLETE_REQUEST_DESTINATION) {
            if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                if (data != null) {
                    val status = Autocomplete.getStatusFromIntent(data)
                    val errorMessage = "Error with autocomplete: ${status.statusMessage}"
                    LoggerProvider.logger?.log(errorMessage)
                }
                // On an autocomplete error for either field the destination is cleared, which the
                // observer in onMapReady turns into a return to origin selection.
                viewModel.selectedDestination.postValue(null)
            } else if (requestCode == AUTOCOMPLETE_REQUEST_ORIGIN && resultCode == Activity.RESULT_OK && data != null) {
                // An unreadable result intent shows the error card instead of throwing.
                val place = try {
                    Autocomplete.getPlaceFromIntent(data)
                } catch (exception: IllegalArgumentException) {
                    showErrorState(exception = exception)
                    null
                }
                place?.let {
                    // An origin pick only moves the camera to the place; the origin itself is then
                    // updated by the camera-idle handler.
                    place.latLng?.let { latLng ->
                        viewModel.cameraRequests.postValue(
                            CameraAction.Coordinate(latLng.toMeepCoordinate())
                        )
                    }
                }
            } else if (requestCode == AUTOCOMPLETE_REQUEST_DESTINATION && resultCode == Activity.RESULT_OK && data != null) {
                val place = try {
                    Autocomplete.getPlaceFromIntent(data)
                } catch (exception: IllegalArgumentException) {
                    showErrorState(exception = exception)
                    null
                }
                // A readable destination pick is passed on to the view model.
                place?.let { viewModel.setDestination(it) }
            }
        }
    }

    //region Listeners
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Any drag immediately forces the sheet back to expanded, so the user cannot collapse it
        // while this callback is registered (route confirmation only).
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
    //endregion

    private inner class ResultEmitter(
        private val fragment: OnDemandFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Mirrors each emitted value onto the confirm button's enabled flag.
            fragment.binding.confirm.isEnabled = value
        }
    }

    private inner class MapResourceCollector(
        private val presenter: MapController
    ) : FlowCollector<Resource<*, *>> {

        override suspend fun emit(value: Resource<*, *>) {
            // Only successful resources are drawn; loading or error values leave the map as it is.
            if (value is Resource.Success) {
                presenter.resourceLayer().drawResources(value.data as MeepResources, 0.5f, 0.5f)
            }
        }
    }

    /**
     * Ticks once per second until the reservation time runs out.
     */
    private inner class ReservationCountdownTimer(
        private val fragment: OnDemandFragment,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, TimeUnit.SECONDS.toMillis(1)) {

        override fun onTick(millisUntilFinished: Long) {
            // Remaining time is floored to whole seconds, and seconds are shown only in the last
            // five minutes, e.g. 299999 ms gives 299 s (seconds shown) and 600000 ms gives 600 s
            // (not shown).
            val seconds = millisUntilFinished / 1000
            val showSeconds = seconds <= TimeUnit.MINUTES.toSeconds(5L)
            fragment.binding.courtesyTv.text = fragment.requireContext().getString(
                R.string.remaining_reservation_time_on_demand,
                secondsToHuman(seconds = seconds, showSeconds = showSeconds)
            )
        }

        override fun onFinish() {
            fragment.binding.materialCardViewCourtesy.isVisible = false
            // The expiry dialog is shown only if the fragment still has a context.
            fragment.context?.also(fragment::showReservationExpired)
        }
    }

    sealed class ViewState {

        /**
         * commitNow finishes the swap before returning, so callers can use the new child at once,
         * as ResultsState does.
         */
        fun OnDemandFragment.replaceChild(
            child: Fragment
        ) {
            childFragmentManager.beginTransaction()
                .apply { replace(R.id.ondemandHost, child, null) }
                .commitNow()
        }

        /**
         * setState calls onEnter, then showContent, then updateBottomButtons; states override the
         * hooks they need.
         */
        open fun updateBottomButtons(fragment: OnDemandFragment) {}

        abstract fun showContent(fragment: OnDemandFragment)

        open fun onEnter(fragment: OnDemandFragment) {}

        /**
         * Initial state before the map is ready; shows nothing.
         */
        object IdleState : ViewState() {

            override fun showContent(fragment: OnDemandFragment) {
            }
        }

        object OriginSelectionState : ViewState() {

            /**
             * Resets the map and origin text, shows the origin pin and locate button, and hides
             * the reservation card. Each successful zone load is then passed to onZoneLoaded and
             * each error to handleError.
             */
            override fun onEnter(fragment: OnDemandFragment) = with(fragment) {
                clearMapLayers()
                setOriginText("")
                binding.originBubble.root.isVisible = true
                binding.locateButton.show()
                binding.materialCardViewCourtesy.isVisible = false
                observe(viewModel.pelviNex) { resourceState ->
                    handle(
                        resourceState,
                        { zone -> viewModel.onZoneLoaded(zone) },
                        null,
                        { error -> handleError(error) },
                        null
                    )
                }
            }

            /**
             * Shows the origin selection child with the sheet expanded. After layout, the map
             * padding uses the full sheet height, the pin is positioned and camera actions start
             * being observed once.
             */
            override fun showContent(fragment: OnDemandFragment) = with(fragment) {
                replaceChild(
                    child = OriginSelectionFragment()
                )
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                binding.root.doOnLayout {
                    updateMapPadding(binding.bottomSheet.root.height)
                    moveOriginBubble(this)
                    if (!cameraActionsObserved) {
                        cameraActionsObserved = true
                        observe(viewModel.cameraActions) {
                            mapMarginRef.focus(mapFragment, it)
                        }
                    }
                }
            }

            override fun updateBottomButtons(fragment: OnDemandFragment) = with(fragment) {
                // Origin selection has no cancel or confirm buttons.
                binding.bottomButtons.isVisible = false
            }

            // Keeps the bottom of the origin sign on the map centre between the error card and the bottom sheet
            private fun moveOriginBubble(fragment: OnDemandFragment) {
                val originBubble = fragment.binding.originBubble
                val signRoot = originBubble.sign.root
                val anchor = Point(signRoot.width / 2 + signRoot.left, signRoot.bottom)
                // Vertical offset between the sign's bottom and the bubble's centre, e.g. a 200 px
                // bubble with the sign bottom at 80 gives 80 - 120 = -40, so the bottom margin
                // shrinks by 40.
                val pinOffset = anchor.y - (originBubble.root.height - anchor.y)

                (originBubble.root.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                    0,
                    fragment.binding.errorTv.height,
                    0,
                    fragment.binding.bottomSheet.root.height + pinOffset
                )
                // Applies the new margins.
                originBubble.root.requestLayout()
            }
        }

        data class RouteConfirmationState(
            val origin: Place,
            val destination: Place
        ) : ViewState() {

            /**
             * Clears the map, hides the origin pin, locate button and error card, and stops
             * following the user. Routes are then searched with each successfully loaded zone, and
             * errors go to handleError.
             */
            override fun onEnter(fragment: OnDemandFragment) = with(fragment) {
                clearMapLayers()
                binding.originBubble.root.hide()
                binding.locateButton.hide()
                binding.materialCardViewError.isVisible = false
                (mapFragment as GoogleMapFragment).setFollowUser(false)
                observe(viewModel.pelviNex) { resourceState ->
                    handle(
                        resourceState,
                        { zone -> viewModel.searchRoutes(origin, destination, zone) },
                        null,
                        { error -> handleError(error) },
                        null
                    )
                }
            }

            override fun showContent(fragment: OnDemandFragment) = with(fragment) {
                // Requires the zone to be loaded already; it is passed to the child under
                // "company_zone".
                val pelviNex = viewModel.pelviNex.value!!.data!!
                val reviewPaymentDropdown = RouteConfirmationFragment()
                reviewPaymentDropdown.arguments = Bundle().apply {
                    putSerializable("company_zone", pelviNex)
                }
                replaceChild(reviewPaymentDropdown)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // After layout the padding uses the full sheet height, then the camera zooms to
                // the route with 80 dp of padding.
                binding.root.doOnLayout {
                    setMapPadding()
                    (mapFragment as GoogleMapFragment).routeLayer()
                        .zoomToRoute(dpToPx(context!!, 80))
                }
            }

            override fun updateBottomButtons(fragment: OnDemandFragment) = with(fragment) {
                // Only cancel is shown while confirming the route; confirm stays hidden.
                binding.bottomButtons.isVisible = true
                binding.cancel.isVisible = true
                binding.confirm.isVisible = false
            }
        }

        data class ResultsState(val searchResultsData: SearchResultsData) : ViewState() {

            /**
             * Taken at construction, so searchResultsData must hold at least one itinerary or
             * first() throws.
             */
            private val itinerary =
                searchResultsData.itineraries.first()

            override fun onEnter(fragment: OnDemandFragment) = with(fragment) {
                binding.materialCardViewError.isVisible = false
            }

            override fun showContent(fragment: OnDemandFragment) = with(fragment) {
                // Collapses the sheet so more of the map shows the results.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

                val reservationLeg =
                    itinerary.legs.filterIsInstance<ItineraryLeg.OtherLeg>().firstOrNull()
                // If the first OtherLeg has a reservation limit, the reservation card is shown and
                // a countdown started, e.g. 600 s becomes 600000 ms; any previous timer is
                // cancelled first.
                reservationLeg?.pelviNex?.maxReserveSecondsAfterTripStart?.let { timeOut ->
                    binding.materialCardViewCourtesy.isVisible = true
                    countDownTimer?.cancel()
                    countDownTimer = ReservationCountdownTimer(
                        fragment,
                        timeOut.toLong() * 1000
                    ).also { it.start() }
                }

                // Requires the zone to be loaded; it is passed to the results child the same way
                // as in route confirmation.
                val pelviNex = viewModel.pelviNex.value!!.data!!

                val realTimeFragment = ResultsFragment()
                realTimeFragment.arguments = Bundle().apply {
                    putSerializable("company_zone", pelviNex)
                }
                replaceChild(realTimeFragment)
                realTimeFragment.setSearchResults(searchResultsData)

                // When the itinerary starts and ends on foot, the map is cleared and only its
                // first walking leg is drawn.
                if (itinerary.legs.first() is ItineraryLeg.WalkingLeg &&
                    itinerary.legs.last() is ItineraryLeg.WalkingLeg
                ) {
                    (mapFragment as GoogleMapFragment).routeLayer().clear()
                    (mapFragment as GoogleMapFragment).markerLayer().clear()
                    (mapFragment as GoogleMapFragment).routeLayer()
                        .drawWalkingLeg(itinerary.legs.first() as ItineraryLeg.WalkingLeg)
                }
                // After layout, the peek height adds the results child's content height to the
                // base sheet height.
                binding.root.doOnLayout {
                    setMapPadding(realTimeFragment.contentHeight())
                }
            }

            override fun updateBottomButtons(fragment: OnDemandFragment) = with(fragment) {
                // Results show both cancel and confirm.
                binding.bottomButtons.isVisible = true
                binding.cancel.isVisible = true
                binding.confirm.isVisible = true
            }
        }
    }
}
