/*
 * Shows a trip in progress as a full-screen map under a bottom sheet, with a cancel flow and a
 * countdown card for the cancellation window. onCreate wires the cancel button, the command and
 * timer observers and the map fragment, and hands the activity to the map feature factory as its
 * MapPresenterCallback. Trip drawing only starts in onMapReady, which observes the trip state and
 * redraws map layers on every successful update. The first success also sets up the bottom sheet
 * once. Later updates vibrate, and status changes start pickup tracking, show the completion
 * screen or close the activity. The nullable and cached fields hold what must survive between
 * these state updates.
 */
package app.common.onthego.view

import android.media.AudioAttributes
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.navigation.navArgs

import app.common.realtime.domain.exception.VehicleLocationNotAvailableException
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.map.google.GoogleMapFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Date

import app.meep.domain.models.itinerary.ItineraryLeg.OtherLeg

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import errors.getMessage
import bindings.context
import ui.dpToPx
import util.DEFAULT_VIBRATION_PATTERN
import util.formatDuration
import util.vibrate
import observers.observe
import views.gone
import views.onGlobalLayout
import views.visible
import maps.MapFragment
import maps.MapPresenter
import maps.MapPresenterCallback
import mapfeature.MapFeatureFactory
import tripcompleted.TripCompletedFragment
import dimens.toPx
import onthego.OnTheGoDetailArgs
import onthego.OnTheGoDetailViewModel
import onthego.OnTheGoDetailViewModel.CancelTimer
import onthego.OnTheGoDetailViewModel.Command
import onthego.OnTheGoOnDemandDetailFragment
import tracking.Screen
import tracking.Tracker
import analytics.AnalyticsSession
import bottomsheet.SheetState
import bottomsheet.SheetStateCallback
import dialogs.AlertDialogBuilder
import extensions.toColor
import extensions.toFormattedCountdownText
import extensions.trackScreen
import base.BaseBindingActivity
import base.BottomSheetContentFragment
import app.common.R
import databinding.ActivityOnTheGoDetailBinding

class OnTheGoDetailActivity : BaseBindingActivity<ActivityOnTheGoDetailBinding>(), MapPresenterCallback {

    private val args by navArgs<OnTheGoDetailArgs>()

    /**
     * Built lazily with the trip id from the navigation args, so the args must be present when the
     * view model is first touched.
     */
    val viewModel: OnTheGoDetailViewModel by viewModel { parametersOf(args.tripId) }

    private val tracker by inject<Tracker>()

    /**
     * Runs at construction, before onCreate.
     */
    init {
        trackScreen(Screen.OnTheGoDetail)
    }

    private val analyticsSession by inject<AnalyticsSession>()

    private val mapController: MapFeatureFactory by inject()

    /**
     * Assigned in onCreate before any observer runs. Every later cast to GoogleMapFragment holds
     * because that is the only type ever assigned.
     */
    lateinit var mapFragment: MapFragment

    /**
     * Set only when the first successful state is on-demand or taxi on-demand. While it is null,
     * its sheet offset counts as 0.
     */
    var ondemandFragment: BottomSheetContentFragment? = null

    /**
     * Null until the first successful trip state, and used as the flag that the one-time sheet
     * setup has already run.
     */
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    companion object {
        /**
         * 48 converted to pixels. It is used as the padding when zooming to pickup and dropoff
         * when there is no itinerary.
         */
        @JvmField
        val BOTTOM_SHEET_PEEK_HEIGHT = 48.toPx()
    }

    override fun getLayout() = R.layout.activity_on_the_go_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.cancelButtonView.setOnClickListener { onBackPressed() }

        binding.cancelButton.setOnClickListener {
            tracker.track(Tracker.Event.CANCEL)
            // Takes a snapshot of the current state. Only a Success carries trip data; Loading or
            // Failure leave tripStatus null, so the plain confirmation text is used.
            val tripStatus = viewModel.state.value.let { resource ->
                if (resource is Resource.Success) {
                    resource.data
                } else null
            } as TripStatus?

            val noRefundCancellationLimitDate = viewModel.pelviNexLegReserveToken?.let {
                // Only computed when the view model holds a reserve token and the trip has a
                // reserve; otherwise the date stays null.
                tripStatus?.reserve?.getNoRefundCancellationLimitDate(it)
            }

            // Once the no-refund limit has passed, the user is warned that the journey will not be refunded
            val messageId =
                if (tripStatus?.reserve != null && noRefundCancellationLimitDate != null && !Date().before(noRefundCancellationLimitDate)) {
                    // Example: with a limit of 10:00, pressing cancel at exactly 10:00 makes
                    // before() false, so the non-refundable text is chosen. At 9:59 the plain text
                    // is shown.
                    R.string.confirm_cancel_not_refundable_journey_text
                } else {
                    R.string.confirm_cancel_journey
                }

            AlertDialogBuilder(this).apply {
                setTitle(R.string.confirm_cancel_not_refundable_journey_title)
                setMessage(messageId)
                // The outcome of the cancellation comes back through the commands observer as
                // Command.Loading.
                setPositiveButton(R.string.yes) { viewModel.cancelTrip() }
                setNegativeButton(R.string.no) { tracker.track(Tracker.Event.KEEP_TRIP) }
            }.show()
        }

        // Command.Loading reports the progress of a cancelTrip call. Command.StartActivity
        // launches the carried intent with request code 201.
        observe(viewModel.commands) { cmd ->
            when (cmd) {
                is Command.Loading -> {
                    // The spinner shows only while Loading, so both Success and Failure stop it.
                    binding.cancelButton.setLoading(cmd.resource is Resource.Loading)
                    val resource = cmd.resource
                    if (resource is Resource.Failure) {
                        val errorMessage = resource.error.message
                        // Retry repeats the cancellation itself, not a state refresh.
                        val onRetry = { viewModel.cancelTrip() }

                        AlertDialogBuilder(this).apply {
                            setTitle(R.string.error)
                            // When the error has no message, the dialog shows only its title and
                            // buttons.
                            errorMessage?.let { setMessage(text = it) }
                            setPositiveButton(R.string.retry_button) { onRetry() }
                            setNegativeButton(R.string.cancel)
                        }.show()
                    }
                }
                is Command.StartActivity -> cmd.intent.start(this, 201)
            }
        }

        observe(viewModel.timer) { timer ->

            binding.run {
                // Hidden hides the card. Refundable and OnDemand both show it, but with different
                // strings and formats: a countdown for the refund limit, and a duration with
                // seconds for the on-demand window.
                when (timer) {
                    CancelTimer.Hidden -> materialCardViewCancelTimer.gone()

                    is CancelTimer.Refundable -> {
                        cancelTimerText.text = getString(
                            R.string.onthego_refundable_limit_time,
                            timer.remaining.toFormattedCountdownText(context)
                        )
                        materialCardViewCancelTimer.visible()
                    }

                    is CancelTimer.OnDemand -> {
                        cancelTimerText.text = getString(
                            R.string.ondemand_time_cancelation_disclaimer_message,
                            timer.remaining.formatDuration(includeSeconds = true)
                        )
                        materialCardViewCancelTimer.visible()
                    }
                }
            }
        }

        BottomSheetBehavior.from(binding.bottomSheet.bottomSheet).run {
            // Only expanded and collapsed transitions are tracked; dragging, settling and other
            // states are ignored.
            addBottomSheetCallback(SheetStateCallback {
                when (it) {
                    SheetState.EXPANDED -> tracker.trackSheetExpanded()
                    SheetState.COLLAPSED -> tracker.trackSheetCollapsed()
                    else -> {
                    }
                }
            })
        }

        mapFragment = GoogleMapFragment()
        // commit is asynchronous, so the fragment is not yet attached when attach runs on the next
        // line.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.on_the_go_map_container, mapFragment, null)
            commit()
        }

        mapController.attach(this, mapFragment, this)
    }

    override fun onStart() {
        super.onStart()
        // The analytics session is active only while the activity is visible, between onStart and
        // onStop.
        analyticsSession.isActive = true
    }

    override fun onStop() {
        super.onStop()
        analyticsSession.isActive = false
    }

    /**
     * Holds the last offset applied, so repeated layout passes at the same height do no work.
     * Because it starts at 0, an offset of 0 is never applied.
     */
    var lastSheetOffset = 0

    /**
     * The latest status seen while going to the pickup point. It is null until the first such
     * status, which is what limits the pickup ETA observer to a single registration.
     */
    private var pickupTrackingStatus: TripStatus? = null

    override fun onMapReady(presenter: MapPresenter) {

        binding.bottomSheet.bottomSheet.onGlobalLayout {

            // Example: a header bottom of 180px plus an on-demand offset of 120px gives 300. The
            // map gets 300px of bottom padding, the route is refit with a 100dp margin and the
            // peek height becomes 300. Later layouts that still measure 300 are skipped.
            val offset =
                binding.bottomSheet.tripHeader.headerContainer.bottom + (ondemandFragment?.bottomSheetOffset() ?: 0)

            if (offset != lastSheetOffset) {
                lastSheetOffset = offset

                presenter.setPadding(0, 0, 0, offset)
                presenter.routeLayer.zoomToFit(dpToPx(100))
                // Before the first successful state the behavior is still null, so only the map
                // padding changes here.
                bottomSheetBehavior?.peekHeight = offset
            }
        }

        viewModel.observeLifecycle(lifecycle)

        observe(viewModel.state) { state ->

            binding.progressBar.isVisible = state is Resource.Loading

            when (state) {
                is Resource.Success -> {
                    val tripStatus = state.data as TripStatus
                    // Cleared before each redraw so that areas from earlier updates don't pile up.
                    presenter.areasLayer.clear()
                    tripStatus.resource?.pelviNex?.let { pelviNex ->
                        presenter.areasLayer
                            .drawOperationAreas(
                                pelviNex.operationAreas,
                                pelviNex.clusterColor.toColor()
                            )
                    }
                    // bottomSheetBehavior is still null only on the first successful state, so the
                    // sheet setup below runs once. Every later success goes to the else branch
                    // instead.
                    if (bottomSheetBehavior == null) {
                        // Checked only on the first success. Once hidden, the cancel button stays
                        // gone even if a later status becomes cancellable, although it is still
                        // enabled or disabled below.
                        if (tripStatus.pelviNex?.transportMode?.isOnDemandOrTaxiOnDemand == true) {
                            if (!tripStatus.status.isCancellable()) {
                                binding.cancelButton.gone()
                            }
                            ondemandFragment = OnTheGoOnDemandDetailFragment()
                            supportFragmentManager.beginTransaction().apply {
                                replace(R.id.ondemandHost, ondemandFragment as OnTheGoOnDemandDetailFragment, null)
                                // commitNow attaches the fragment synchronously, so the doOnLayout
                                // block below can already read its offsets.
                                commitNow()
                            }
                        }
                        val currentBottomSheetBehavior =
                            BottomSheetBehavior.from(binding.bottomSheet.bottomSheet)
                        // Turned off so that halfExpandedRatio and expandedOffset from the
                        // on-demand fragment take effect; the behavior only uses them when
                        // fit-to-contents is false.
                        currentBottomSheetBehavior.isFitToContents = false
                        // Runs once, after the next layout or at once if the host is already laid
                        // out. Without an on-demand fragment the sheet keeps its default sizes.
                        binding.bottomSheet.ondemandHost.doOnLayout {
                            ondemandFragment?.let { fragment ->
                                currentBottomSheetBehavior.run {
                                    peekHeight = binding.bottomSheet.tripHeader.headerContainer.bottom + fragment.bottomSheetOffset()
                                    halfExpandedRatio = fragment.halfExpandedRatio()
                                    expandedOffset = fragment.expandedOffset()
                                }
                            }
                        }
                        bottomSheetBehavior = currentBottomSheetBehavior
                    } else {
                        // Every later successful update vibrates, including refreshes with no
                        // change of status, unless the trip has completed or been cancelled.
                        if (!listOf(Status.Completed, Status.Cancelled).contains(
                                tripStatus.status
                            )
                        ) {
                            vibrate(
                                DEFAULT_VIBRATION_PATTERN,
                                AudioAttributes.Builder().build()
                            )
                        }
                    }
                    // With an itinerary, the route is drawn with the area and vehicle layers, and
                    // traffic is left out for taxi on-demand. For the first OtherLeg, when it is
                    // on demand, endpoint markers are placed at the first and last of its points,
                    // so that leg needs at least one point.
                    tripStatus.itinerary?.let { itinerary ->
                        val drawTrafficLayer =
                            tripStatus.pelviNex?.transportMode != TransportMode.TaxiOnDemand

                        (mapFragment as GoogleMapFragment).showLayers(
                            listOf(
                                (mapFragment as GoogleMapFragment).areasLayer,
                                (mapFragment as GoogleMapFragment).vehicleLayer
                            )
                        )
                        (mapFragment as GoogleMapFragment).routeLayer.drawItinerary(
                            itinerary,
                            drawTrafficLayer = drawTrafficLayer
                        )
                        itinerary.legs.firstOrNull { it is OtherLeg }?.also { leg ->
                            if ((leg as OtherLeg).pelviNex.transportMode.isOnDemandOrTaxiOnDemand) {
                                (mapFragment as GoogleMapFragment).routeLayer.drawEndpoints(
                                    Place(
                                        leg.from.address,
                                        leg.points.first()
                                    ),
                                    Place(
                                        leg.to.address,
                                        leg.points.last()
                                    )
                                )
                            }
                        }
                        (mapFragment as GoogleMapFragment).routeLayer.zoomToFit(100)
                    } ?: run {
                        // Without an itinerary, only the areas layer stays visible. The pickup and
                        // dropoff markers are placed and the map zooms to include both, padded by
                        // the peek height.
                        val pickup = tripStatus.pickup
                        val dropoff = tripStatus.dropoff

                        (mapFragment as GoogleMapFragment).showLayers(listOf((mapFragment as GoogleMapFragment).areasLayer))

                        (mapFragment as GoogleMapFragment).markersLayer.setPickup(pickup)
                        (mapFragment as GoogleMapFragment).markersLayer
                            .setDropoff(dropoff)

                        mapFragment.zoomTo(
                            listOf(pickup, dropoff),
                            BOTTOM_SHEET_PEEK_HEIGHT
                        )
                    }

                    // Each GoToPickupPoint update restarts pickup tracking with the newest status.
                    // The ETA observer reads the field rather than this local, so it always
                    // updates the latest status.
                    if (tripStatus.status == Status.GoToPickupPoint) {
                        val firstPickupStatus = pickupTrackingStatus == null
                        pickupTrackingStatus = tripStatus
                        viewModel.startPickupTracking(tripStatus)
                        if (firstPickupStatus) {
                            observe(viewModel.pickupEta) { eta ->
                                pickupTrackingStatus?.let { viewModel.updatePickupEta(it, eta) }
                            }
                        }
                    } else if (tripStatus.status == Status.Completed) {
                        // Shows the completion screen over the whole content view. tripStatus goes
                        // through putSerializable, so TripStatus must be Serializable; closing
                        // that screen finishes this activity.
                        supportFragmentManager.beginTransaction().apply {
                            add(
                                android.R.id.content,
                                TripCompletedFragment().also { fragment ->
                                    fragment.arguments = Bundle().also {
                                        it.putSerializable(
                                            "tripStatus",
                                            tripStatus
                                        )
                                    }
                                    fragment.onClose = { finish() }
                                })
                            commit()
                        }
                    } else if (tripStatus.status == Status.Cancelled) {
                        // A cancelled trip closes the activity straight away, and the completion
                        // screen is not shown.
                        finish()
                    }
                    // Runs on every success, so the button's enabled state follows the status even
                    // when the first success hid it.
                    binding.cancelButton.isEnabled = tripStatus.status.isCancellable()
                }
                is Resource.Failure -> {
                    // The dialog blocks, since back and outside taps don't dismiss it. The user
                    // must either refresh the trip state or leave the activity.
                    val errorMessage = state.error.getMessage(this)
                    val onRetry = { viewModel.refresh() }
                    AlertDialogBuilder(this).apply {
                        setTitle(R.string.error)
                        setMessage(text = errorMessage)
                        setPositiveButton(R.string.retry_button) { onRetry() }
                        setNegativeButton(R.string.cancel) { finish() }
                        cancelable(false)
                        cancelableOnTouchOutside(false)
                    }.show()
                }
                else -> {
                }
            }
        }

        // Success moves the vehicle marker. Only VehicleLocationNotAvailableException clears it;
        // any other failure leaves the last known position on the map.
        observe(viewModel.vehicleLocation) { resource ->

            when (resource) {
                is Resource.Success -> (mapFragment as GoogleMapFragment).vehicleLayer.update(resource.data)
                is Resource.Failure -> if (resource.error is VehicleLocationNotAvailableException) {
                    (mapFragment as GoogleMapFragment).vehicleLayer.clear()
                }
                else -> null
            }
        }
    }
}
