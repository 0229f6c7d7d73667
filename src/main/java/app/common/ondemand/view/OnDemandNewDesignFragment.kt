/*
 * Runs an on-demand ride screen that lays a map under an overlay search bar and a bottom sheet,
 * and switches between browsing, route-selected, itinerary-found and hidden states. onViewCreated
 * wires the view model and search manager and attaches a new map fragment; once the map is ready,
 * onMapReady registers the view-model observers and the camera-idle handler and enters Browsing.
 * Every state change goes through setState, which records the state, recomputes map padding and
 * then lets the sealed ViewState configure map, views and buttons in that order. Autocomplete
 * results arrive in onActivityResult and feed the same resolvePlace path that map picks use. The
 * current state, countdown timer, browsing-listener flag and zone observer generation are mutable
 * fields shared by the fragment and its ViewState cases.
 */
package app.common.ondemand.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.common.R
import app.common.common.exception.OriginAndDestinationAreTooCloseException
import app.common.common.exception.OriginAndDestinationNotInTheSameZoneException
import app.common.databinding.FragmentOnDemandNewDesignBinding
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResources
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResultsData
import app.meep.map.google.GoogleMapFragment
import base.BaseDialogFragment
import bottomsheet.BottomSheetCallbackAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extensions.displayCompanyZone
import extensions.dpToPx
import extensions.toCoordinate
import app.meep.common.delegates.viewBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import listeners.ToolbarNavigationListener
import observers.observe
import location.ReRoute
import location.RouteDrawer
import logging.LoggerHolder
import mapfeature.MapFeatureFactory
import maps.MapFragment
import maps.MapPresenter
import maps.MapPresenterCallback
import ondemand.DestinationObserver
import ondemand.ErrorObserver
import ondemand.OnDemandItineraryFragment
import ondemand.OnDemandNewDesignFragmentArgs
import ondemand.OnDemandRouteFragment
import ondemand.OriginObserver
import ondemand.OverlayPresenter
import ondemand.PlaceSearchObserver
import ondemand.ReservationObserver
import ondemand.SearchResultsObserver
import ondemand.SelectingObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import icons.setPromotion
import resource.ResourceState
import screen.statusBarHeight
import sdk.SdkInitializer
import search.SearchManager
import search.showCampaigns
import app.auth.SessionRepository
import tracking.Tracker
import tracking.TrackerEvent
import utils.PermissionHelper
import utils.secondsToHuman
import utils.showAlert
import viewmodel.DestinationSelected
import viewmodel.OnDemandStatus
import viewmodel.OnDemandViewModel
import viewmodel.OriginSelected
import viewmodel.SearchInfoPresenter
import views.doOnEachLayout
import views.handle
import views.hide
import views.show

/**
 * Passes itself to mapFeatureFactory.attach as the MapPresenterCallback, and onMapReady is where
 * all map-dependent setup starts.
 */
class OnDemandNewDesignFragment :
    BaseDialogFragment(R.layout.fragment_on_demand_new_design), MapPresenterCallback {

    private val initializer: SdkInitializer by inject()

    val binding by viewBinding(FragmentOnDemandNewDesignBinding::bind)

    private val session: SessionRepository by inject()

    /**
     * Built on first access, so it needs an inflated binding; the BottomSheetStateListener is
     * added once per lazy instance, while the route-only callback below is added and removed by
     * setState.
     */
    val bottomSheetBehavior by lazy {
        BottomSheetBehavior
            .from(binding.bottomSheet.bottomSheetLayout)
            .apply {
                addBottomSheetCallback(
                    BottomSheetCallbackAdapter(BottomSheetStateListener(this@OnDemandNewDesignFragment))
                )
            }
    }
    val args by navArgs<OnDemandNewDesignFragmentArgs>()
    val viewModel: OnDemandViewModel by viewModel()
    val searchManager: SearchManager by viewModel()

    val tracker: Tracker by inject()

    private val mapFeatureFactory: MapFeatureFactory by inject()

    lateinit var mapFragment: MapFragment

    /**
     * Only one reservation countdown is kept; ItineraryFound cancels the previous one before
     * storing a new one, and the view and fragment teardown cancel it so ticks stop updating
     * courtesyTv.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Used by the Browsing state to move the camera whenever the view model emits a re-route.
     */
    val routeDrawer = RouteDrawer(17f, 80)

    /**
     * Created on first use because it needs the binding; the camera-idle handler reads the
     * location marker, toolbar and fragment from it.
     */
    val overlay by lazy {
        OverlayPresenter(
            this@OnDemandNewDesignFragment, binding.overlay, viewModel,
            session, binding.toolbar
        )
    }
    /**
     * Starts Hidden, whose setUpViews does nothing, so the camera-idle handler ignores picks until
     * onMapReady switches to Browsing.
     */
    private var state: ViewState = ViewState.Hidden

    // Set once the browsing re-route observer and layout listener exist for the current view.
    private var browsingListenersAdded = false

    // Only the zone observer registered by the latest setUpMap handles zone updates.
    private var zoneObserverGeneration = 0

    override fun dismiss() {
        super.dismiss()
        tracker.track(TrackerEvent.Dismissed)
    }

    @Suppress("LongMethod")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isAutocompleteOrigin by lazy { requestCode == REQUEST_ORIGIN }
        val isAutocompleteDestination by lazy { requestCode == REQUEST_DESTINATION }
        // Both request codes share one failure path: the status message is logged only when data
        // is present, and placeSearch is cleared with null whether or not data came back.
        if ((isAutocompleteOrigin || isAutocompleteDestination) && resultCode == AutocompleteActivity.RESULT_ERROR) {
            if (data != null) {
                "Error with autocomplete: ${Autocomplete.getStatusFromIntent(data).statusMessage}".also {
                    LoggerHolder.logger?.error(it)
                }
            }
            viewModel.placeSearch.postValue(null)
        }
        if (isAutocompleteOrigin && resultCode == Activity.RESULT_OK && data != null) {
            // getPlaceFromIntent throws IllegalArgumentException on an unusable intent; the error
            // is shown and logged and the result is dropped.
            val place = try {
                Autocomplete.getPlaceFromIntent(data)
            } catch (exception: IllegalArgumentException) {
                showError(exception = exception)
                null
            }
            if (place != null) {
                viewModel.run {
                    // A place without latLng is ignored; otherwise the place is resolved as origin
                    // and a re-route to the same coordinate is queued so the camera follows it.
                    place.latLng?.let {
                        resolvePlace(origin, it.toCoordinate(), OriginSelected(this))
                        pendingReRoute.postValue(ReRoute.Coordinate(it.toCoordinate()))
                    }
                }
            }
        } else if (isAutocompleteDestination && resultCode == Activity.RESULT_OK && data != null) {
            val place = try {
                Autocomplete.getPlaceFromIntent(data)
            } catch (exception: IllegalArgumentException) {
                showError(exception = exception)
                null
            }
            if (place != null) {
                viewModel.run {
                    // Same as the origin branch, but the place is resolved into destination with a
                    // DestinationSelected callback.
                    place.latLng?.let {
                        resolvePlace(destination, it.toCoordinate(), DestinationSelected(this))
                        pendingReRoute.postValue(ReRoute.Coordinate(it.toCoordinate()))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        // Cleared so the next view's Browsing setup registers the re-route observer and layout
        // listener again against the new view lifecycle.
        browsingListenersAdded = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        tracker.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleResult(
            requireActivity(),
            permissions,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        tracker.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SDK is initialised before any view-model setup so later calls run against an
        // initialised SDK.
        initializer.initialize(requireContext())
        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))
        binding.apply {
            // setUp receives the zone before any other view-model call in this method.
            viewModel.setUp(args.zoneId)

            toolbar.isVisible = args.showToolbar

            cancel.setOnClickListener {
                viewModel.cancel()
            }

            confirm.setOnClickListener {
                viewModel.confirm()
            }

            viewModel.run {
                val searchInformation = args.searchInformation
                // With search information passed in, shouldRestart is turned off so camera-idle
                // picks do not overwrite the given places, destination selection is posted and a
                // search starts at once.
                status.value = OnDemandStatus.IDLE
                if (searchInformation != null) {
                    shouldRestart = false
                    runWhenReady(SearchInfoPresenter(searchInformation, this))
                    selecting.postValue(OnDemandViewModel.Selecting.Destination(true))
                    search()
                }
            }
            searchManager.load(args.zoneId)

            observe(viewModel.isConfirmLoading) {
                confirm.setLoading(it)
            }

            observe(viewModel.pelviNex) {
                bottomSheet.header.displayCompanyZone(it.data)
            }
            observe(viewModel.promotion) {
                bottomSheet.header.czIcon.setPromotion(it)
            }

            // Campaigns are shown only on Resource.Success; loading and error results are ignored.
            observe(searchManager.campaigns) { campaignsFather ->
                val campaigns = campaignsFather.campaignsResource
                if (campaigns is Resource.Success) {
                    val successData = campaigns.data
                    showCampaigns(
                        successData,
                        binding.overlay.searchBar,
                        campaignsFather.campaignType,
                        campaignsFather.zoneId,
                        onSelected = SearchManagerCallback(searchManager),
                        onClosed = SearchCallback(this@OnDemandNewDesignFragment)
                    )
                }
            }
        }

        // A fresh GoogleMapFragment is created for each view and replaces whatever occupied the
        // container before.
        mapFragment = GoogleMapFragment()
        childFragmentManager.commit {
            replace(R.id.on_demand_map_container, mapFragment)
        }
        mapFeatureFactory.attach(viewLifecycleOwner, mapFragment, this@OnDemandNewDesignFragment)
    }

    @Suppress("LongMethod")
    override fun onMapReady(map: MapPresenter) {
        // The cast requires the presenter to be the GoogleMapFragment created in onViewCreated;
        // any other MapPresenter throws ClassCastException.
        val googleMap = map as GoogleMapFragment
        googleMap.setZoom(
            ZOOM_MAPS_LEVEL
        )
        viewModel.bindToLifecycle(lifecycle)
        // Observers are registered only once the map is ready, so every result they receive can be
        // drawn on the map.
        observe(viewModel.searchResults, SearchResultsObserver(this))
        observe(viewModel.reservation, ReservationObserver(this))
        observe(viewModel.origin, OriginObserver(this))
        observe(viewModel.destination, DestinationObserver(this))
        observe(viewModel.error, ErrorObserver(this))
        observe(viewModel.placeSearch, PlaceSearchObserver(this))
        observe(viewModel.selecting, SelectingObserver(this))
        // In Browsing, and only while shouldRestart is set, the marker tip is turned into a map
        // coordinate and resolved as origin or destination according to the current selection; the
        // visible region is forwarded in every state.
        googleMap.onCameraIdle = { lowerLeft, upperRight, zoom ->
            if (state == ViewState.Browsing) {
                val viewModel = viewModel
                // The picked point is the bottom centre of the location marker, shifted by the toolbar and status bar.
                val marker = overlay.binding.locationMarker.marker
                val location = IntArray(2)
                marker.getLocationInWindow(location)
                // Example: marker in window at (100, 400) with size 40x60 gives point (120, 460);
                // with a 56 px toolbar and 24 px status bar, coordinateAt receives (120, 380).
                val point = Point(location[0] + marker.width / 2, location[1] + marker.height)
                val context = overlay.fragment.requireContext()
                val coordinate = map.coordinateAt(
                    point.x,
                    point.y - overlay.toolbar.height - statusBarHeight(context)
                )
                if (viewModel.shouldRestart) {
                    viewModel.selecting.value?.let { selecting ->
                        when (selecting) {
                            is OnDemandViewModel.Selecting.Origin ->
                                viewModel.resolvePlace(viewModel.origin, coordinate, OriginSelected(viewModel))
                            is OnDemandViewModel.Selecting.Destination ->
                                viewModel.resolvePlace(viewModel.destination, coordinate, DestinationSelected(viewModel))
                        }
                    }
                }
            }
            viewModel.onVisibleRegionChanged(lowerLeft, upperRight, zoom)
        }
        lifecycleScope.launchWhenStarted {
            flowOf<Resource<Exception, MeepResources>>().collect {
                if (it is Resource.Success) {
                    map.resourcesLayer().draw(it.data, 0.5f, 0.5f)
                }
            }
        }
        // Entered last so the observers and camera handler registered above are already in place.
        setState(ViewState.Browsing)
    }

    fun setState(state: ViewState) {
        // Assigned first because updateMapPadding and the layout callbacks of each ViewState read
        // fragment.state.
        this.state = state
        updateMapPadding()
        // For Browsing and RouteSelected, setUpMap calls resetMap, which zeroes the padding set
        // just before; their setUpViews layout callbacks then apply the final padding.
        state.setUpMap(this)
        state.setUpViews(this)
        state.setUpButtons(this)

        val routeShowing = state is ViewState.RouteSelected

        // A selected route locks the sheet open, hides the drag indicator and shows the progress
        // bar; every other state removes the lock and reverses both views.
        if (routeShowing) {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            with(binding) {
                bottomSheet.topIndicator.root.hide()
                progressBar.show()
            }
        } else {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
            with(binding) {
                bottomSheet.topIndicator.root.show()
                progressBar.hide()
            }
        }
    }

    // Keeps the sheet expanded while a route is selected.
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Any drag start is turned into STATE_EXPANDED, so the sheet cannot be collapsed by hand
        // while the callback is attached.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) { /* NOOP */ }
    }

    /**
     * Each case configures the fragment through setUpMap, setUpViews and setUpButtons, called by
     * setState in that order; Browsing and Hidden carry no data, RouteSelected and ItineraryFound
     * carry the places or results they show.
     */
    sealed class ViewState {

        /**
         * commitNow adds the content fragment before the caller continues, which ItineraryFound
         * relies on when it calls showSearchResults right after.
         */
        fun replaceContent(fragment: OnDemandNewDesignFragment, content: Fragment) {
            fragment.childFragmentManager.commitNow {
                replace(R.id.ondemandHost, content)
            }
        }

        open fun setUpButtons(fragment: OnDemandNewDesignFragment) {}

        abstract fun setUpViews(fragment: OnDemandNewDesignFragment)

        open fun setUpMap(fragment: OnDemandNewDesignFragment) {}

        object Browsing : ViewState() {

            override fun setUpButtons(fragment: OnDemandNewDesignFragment) {
                // Browsing hides the whole bottom button row.
                fragment.binding.bottomButtons.also {
                    it.visibility = View.GONE
                }
            }

            override fun setUpViews(fragment: OnDemandNewDesignFragment) {
                fragment.binding.overlay.root.show()
                fragment.binding.bottomSheet.root.hide()
                // Padding is refreshed on each Browsing entry, but the flag lets the re-route
                // observer and the each-layout listener be added only once per view, even when
                // Browsing is entered repeatedly.
                fragment.binding.root.doOnLayout {
                    updateOverlayPadding(fragment.mapFragment, fragment.binding)
                    if (fragment.browsingListenersAdded) return@doOnLayout
                    fragment.browsingListenersAdded = true
                    // Each re-route moves the camera with a CameraFocusCallback; it is tied to
                    // viewLifecycleOwner so it ends with the view.
                    fragment.viewLifecycleOwner.observe(fragment.viewModel.reRoute) { reRoute ->
                        fragment.routeDrawer.focus(fragment.mapFragment, reRoute, CameraFocusCallback(fragment))
                    }
                    // This listener outlives Browsing but acts only while the state is Browsing;
                    // when the origin is being selected it refocuses on the last re-route, without
                    // a callback.
                    fragment.binding.root.doOnEachLayout {
                        if (fragment.state == Browsing) {
                            updateOverlayPadding(fragment.mapFragment, fragment.binding)
                            if (fragment.viewModel.selecting.value is OnDemandViewModel.Selecting.Origin) {
                                val reRoute = fragment.viewModel.reRoute.value
                                if (reRoute != null) {
                                    fragment.routeDrawer.focus(fragment.mapFragment, reRoute)
                                }
                            }
                        }
                    }
                }
            }

            override fun setUpMap(fragment: OnDemandNewDesignFragment) {
                fragment.resetMap()
                with(fragment.binding) {
                    courtesyTv.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
                // Each setUpMap registers a new zone observer without removing older ones, so the
                // generation number makes every older observer return early. Example: Browsing
                // sets 1, then RouteSelected sets 2, and the observer holding 1 ignores later
                // updates.
                val generation = ++fragment.zoneObserverGeneration
                fragment.observe(fragment.viewModel.pelviNex) {
                    if (generation != fragment.zoneObserverGeneration) return@observe
                    it.handle(
                        onSuccess = BrowsingZoneLoaded(fragment),
                        onError = BrowsingZoneFailed(fragment)
                    )
                }
            }

            // Keeps the map clear of the search bar and location marker on top and of the overlay's bottom part.
            private fun updateOverlayPadding(
                mapFragment: MapFragment,
                binding: FragmentOnDemandNewDesignBinding
            ) {
                // Example: search bar bottom 200 and marker height 80 give top padding 280;
                // overlay height 1800 and bottom panel bottom 1700 give bottom padding 100.
                val bottom = binding.overlay.searchBar.bottom
                mapFragment.setPadding(
                    0,
                    binding.overlay.locationMarker.root.height + bottom,
                    0,
                    binding.overlay.root.height - binding.overlay.bottomPanel.bottom
                )
            }
        }

        class RouteSelected(
            val origin: app.meep.domain.models.Place,
            val destination: app.meep.domain.models.Place
        ) : ViewState() {
            /**
             * A selected route shows the button row with cancel only; confirm waits for an
             * itinerary.
             */
            override fun setUpButtons(fragment: OnDemandNewDesignFragment) {
                fragment.binding.bottomButtons.also {
                    it.visibility = View.VISIBLE
                }
                fragment.binding.cancel.also {
                    it.visibility = View.VISIBLE
                }
                fragment.binding.confirm.also {
                    it.visibility = View.GONE
                }
            }

            override fun setUpViews(fragment: OnDemandNewDesignFragment) {
                fragment.binding.overlay.root.hide()
                fragment.binding.bottomSheet.root.show()
                // Requires the zone resource to hold data already; a null value or null data
                // throws here.
                val pelviNex = fragment.viewModel.pelviNex.value!!.data!!
                val routeFragment = OnDemandRouteFragment()
                routeFragment.arguments = Bundle().apply {
                    // The zone reaches the route fragment as a Serializable under the
                    // "company_zone" key.
                    putSerializable("company_zone", pelviNex)
                }
                replaceContent(fragment, routeFragment)
                fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // After layout the peek height equals the full sheet height, because
                // updateMapPadding special-cases RouteSelected, and the route layer gets
                // DEFAULT_MAP_PADDING dp converted to pixels.
                fragment.binding.root.doOnLayout {
                    fragment.updateMapPadding()
                    (fragment.mapFragment as GoogleMapFragment)
                        .routeLayer()
                        .setRoutePadding(
                            fragment.context!!.dpToPx(
                                DEFAULT_MAP_PADDING
                            )
                        )
                }
            }

            override fun setUpMap(fragment: OnDemandNewDesignFragment) {
                fragment.resetMap()
                // Progress is shown and a previous error hidden while the zone is handled; limit
                // bounds set by resetMap are lifted again.
                fragment.binding.progressBar.visibility = View.VISIBLE
                fragment.binding.errorTv.visibility = View.GONE
                (fragment.mapFragment as GoogleMapFragment)
                    .setLimitBounds(
                        limitBounds = false
                    )
                // Same generation guard as Browsing, so only this state's observer handles later
                // zone updates.
                val generation = ++fragment.zoneObserverGeneration
                fragment.observe(fragment.viewModel.pelviNex) {
                    if (generation != fragment.zoneObserverGeneration) return@observe
                    it.handle(
                        onSuccess = RouteZoneLoaded(fragment, this@RouteSelected),
                        onError = RouteZoneFailed(fragment, this@RouteSelected)
                    )
                }
            }
        }

        class ItineraryFound(
            val searchResultsData: SearchResultsData
        ) : ViewState() {

            /**
             * Read once at construction; an empty itinerary list throws NoSuchElementException.
             */
            val itinerary = searchResultsData.itineraries.first()

            override fun setUpButtons(fragment: OnDemandNewDesignFragment) {
                val binding = fragment.binding
                binding.run {
                    // An itinerary enables the full row, with both cancel and confirm visible.
                    bottomButtons.visibility = View.VISIBLE
                    cancel.visibility = View.VISIBLE
                    confirm.visibility = View.VISIBLE
                }
            }

            override fun setUpViews(fragment: OnDemandNewDesignFragment) {
                fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                // The limit comes from the first OtherLeg only; with no such leg or a null limit,
                // no countdown starts and courtesyTv is left untouched.
                val maxTime =
                    itinerary.legs.filterIsInstance<ItineraryLeg.OtherLeg>().firstOrNull()
                        ?.pelviNex
                        ?.maxReserveSecondsAfterTripStart
                maxTime?.let {
                    fragment.binding.courtesyTv.visibility = View.VISIBLE
                    // Counts down the time left to accept the ride
                    val countDownTimer = object : CountDownTimer(it.toLong() * 1000, 1000L) {
                        override fun onFinish() {
                            fragment.binding.courtesyTv.visibility = View.GONE
                            with(fragment) {
                                context?.showReservationExpired()
                            }
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            val seconds = millisUntilFinished / 1000
                            // Seconds are shown only in the last five minutes. Example: 301 s left
                            // shows minutes only, and 300 s left includes seconds.
                            val showSeconds = seconds <= TimeUnit.MINUTES.toSeconds(5)
                            val formattedTimeToExpire = secondsToHuman(
                                seconds = seconds,
                                showSeconds = showSeconds
                            )
                            val string = fragment.requireContext().getString(
                                R.string.remaining_reservation_time_on_demand, formattedTimeToExpire
                            )
                            fragment.binding.courtesyTv.text = string
                        }
                    }
                    // Cancelling the previous timer keeps a single countdown writing to
                    // courtesyTv.
                    fragment.countDownTimer?.cancel()
                    fragment.countDownTimer = countDownTimer
                    countDownTimer.start()
                }

                val pelviNex = fragment.viewModel.pelviNex.value!!.data!!
                val itineraryFragment = OnDemandItineraryFragment()
                itineraryFragment.arguments = Bundle().apply {
                    putSerializable("company_zone", pelviNex)
                }
                replaceContent(fragment, itineraryFragment)
                itineraryFragment.showSearchResults(searchResultsData)
                val first = itinerary.legs.first()
                val last = itinerary.legs.last()
                // Only when both the first and the last legs are walking legs are the route and
                // marker layers cleared and the first walking leg drawn.
                if (first is ItineraryLeg.WalkingLeg && last is ItineraryLeg.WalkingLeg) {
                    (fragment.mapFragment as GoogleMapFragment).run {
                        routeLayer().clear()
                        markerLayer()
                            .clear()
                        routeLayer().drawWalkingLeg(
                            itinerary.legs.first() as ItineraryLeg.WalkingLeg
                        )
                    }
                }
                fragment.binding.root.doOnLayout {
                    // The itinerary fragment's bottomOffset is added to the peek height after
                    // layout, so the map stays clear of the taller sheet content.
                    fragment.updateMapPadding(itineraryFragment.bottomOffset())
                }
            }

            /**
             * No resetMap here, so routes and markers drawn earlier remain on the map.
             */
            override fun setUpMap(fragment: OnDemandNewDesignFragment) {
                fragment.binding.errorTv.visibility = View.GONE
            }
        }

        /**
         * Initial state only; it changes no views, map or buttons.
         */
        object Hidden : ViewState() {
            override fun setUpViews(fragment: OnDemandNewDesignFragment) {
                // NOOP
            }
        }
    }

    /**
     * Declared on Context but its buttons call the fragment's viewModel; cancelable(false) makes
     * the user pick retry or cancel.
     */
    fun Context.showReservationExpired() {
        val dialog = MaterialDialog(this)
        dialog.cancelable(false)
        dialog.title(R.string.reservation_time_expired)
        dialog.message(R.string.question_retry_again)
        dialog.positiveButton(R.string.retry_button) {
            viewModel.retry()
        }
        dialog.negativeButton(R.string.cancel) {
            viewModel.cancel()
        }
        dialog.show()
    }

    /**
     * Clears routes and markers, zeroes padding and re-enables bounds limiting; RouteSelected
     * turns the limit off again right after calling this.
     */
    fun resetMap() {
        (mapFragment as GoogleMapFragment).run {
            routeLayer()
                .clear()
            markerLayer()
                .clear()
        }
        mapFragment.setPadding(0, 0, 0, 0)
        (mapFragment as GoogleMapFragment)
            .setLimitBounds(
                limitBounds = true
            )
    }

    // Sets the sheet's peek height for the current state and pads the map above it.
    fun updateMapPadding(offset: Int = 0) {
        // Example: outside RouteSelected, with ondemandHost top 120 and indicator top 20, the peek
        // is 100; an offset of 50 makes it 150, which becomes the map's bottom padding.
        val peekHeight = if (state is ViewState.RouteSelected) {
            binding.bottomSheet.root.height
        } else {
            binding.bottomSheet.ondemandHost.top - binding.bottomSheet.topIndicator.root.top
        }
        bottomSheetBehavior.peekHeight = peekHeight + offset
        val bottomSheetPadding = bottomSheetBehavior.peekHeight
        // The top padding follows errorTv's height so the map stays clear of the error banner.
        mapFragment.setPadding(0, binding.errorTv.height, 0, bottomSheetPadding)
    }

    /**
     * A resource that is neither success nor error, such as loading, changes nothing.
     */
    fun onPelviNexResource(resource: ResourceState<*>) {
        if (resource.isSuccess()) {
            binding.errorTv.visibility = View.GONE
        } else if (resource.isError()) {
            handleError(resource.exception)
        }
    }

    fun handleError(exception: Exception?) {
        val message = "error: $exception"
        LoggerHolder.logger?.debug(message)
        // Only the two zone exceptions get specific messages; every other exception, including
        // null, falls back to the generic error.
        when (exception) {
            is OriginAndDestinationNotInTheSameZoneException ->
                showError(resources.getString(R.string.out_of_service_area))
            is OriginAndDestinationAreTooCloseException ->
                showAlert(
                    requireContext(),
                    resources.getString(R.string.oops),
                    resources.getString(R.string.origin_destination_are_too_close)
                )
            else -> showError()
        }
    }

    /**
     * The message defaults to the generic error text; the countdown text is hidden so the error
     * replaces it, and the exception is logged only when given.
     */
    fun showError(
        message: String? = resources.getString(R.string.something_wrong),
        exception: Exception? = null
    ) {
        binding.courtesyTv.visibility = View.GONE
        binding.errorTv.apply {
            visibility = View.VISIBLE
            text = message
        }
        if (exception != null) {
            LoggerHolder.logger?.logException(exception)
        }
    }

    companion object {
        /**
         * These codes tell onActivityResult whether an autocomplete result is the origin or the
         * destination.
         */
        private const val REQUEST_ORIGIN = 202
        private const val REQUEST_DESTINATION = 206
        private const val ZOOM_MAPS_LEVEL = 10f
        private const val DEFAULT_MAP_PADDING = 80
    }
}
