/*
 * Shows the live view of one reserve's trip: a Google map on top and a pager with one page per leg
 * below. A view model keyed by the reserve primary key from the navigation args drives it.
 * onCreate wires the buttons and the command stream and attaches the map. Only once onMapReady
 * fires does the activity observe reserve state, camera commands and trip status. A changed
 * reserve rebuilds the pager adapter, redraws the first itinerary and swaps the page change
 * callback. Trip status drives a courtesy timer card for vehicle sharing, and the screen closes
 * once the reserve leaves the in-progress state.
 */
package app.common.realtime.view

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.common.R
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.isCancelledByOperator
import app.meep.domain.models.reserve.state
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.map.google.GoogleMapFragment

import base.BaseBindingActivity
import base.BasePageChangeCallback
import base.PageViewProvider
import bindings.rootContext
import camera.CameraMover
import databinding.ActivityRealtimeBinding
import dialogs.PermissionManager
import dialogs.showErrorDialog
import observers.observe
import extensions.surfaceColor
import extensions.themeColor
import home.HomeRepository
import home.HomeSection
import mapfeature.MapFeatureFactory
import maps.MapFragment
import maps.MapPresenter
import maps.MapPresenterCallback
import messages.AnchorPosition
import messages.showMessage
import realtime.LegPageChangeCallback
import realtime.RealtimeActivityArgs
import realtime.RealtimeLegFragment
import realtime.RealtimePageFragment
import realtimestate.RealtimeCommand
import realtimestate.RealtimeViewModel
import realtimestate.ReserveWithActions
import reserves.showCancelledByOperatorDialog
import screens.setCurrentSection
import app.meep.tripplan.TripPlanner
import androidx.core.view.doOnLayout
import views.hide
import views.show

import java.io.Serializable
import java.util.Date

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RealtimeActivity : BaseBindingActivity<ActivityRealtimeBinding>(), MapPresenterCallback {

    companion object {
        /**
         * Handed to a Resolve command's resolution when it is started.
         */
        const val REQUEST_CODE = 201
    }

    private var tripStartMillis: Long? = null
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Kept so the previous callback can be unregistered before a new one is registered, leaving at
     * most one on the pager.
     */
    private var pageChangeCallback: BasePageChangeCallback? = null
    /**
     * Lets the first onResume pass without a reload, while every later resume reloads the reserve.
     */
    private var resumed = false

    private lateinit var mapFragment: MapFragment

    override fun getLayout() = R.layout.activity_realtime

    private val navArgs by navArgs<RealtimeActivityArgs>()

    /**
     * The reserve primary key from the navigation args is passed to the view model as its
     * construction parameter.
     */
    private val viewModel: RealtimeViewModel by viewModel { parametersOf(navArgs.reservePk) }

    /**
     * Runs during construction, before onCreate.
     */
    init {
        setCurrentSection(this, HomeSection.Trips.REALTIME)
    }

    private val homeRepository: HomeRepository by inject()

    private val mapController: MapFeatureFactory by inject()

    private val tripPlanLazy: TripPlanner by inject()

    private val mapCamera = CameraMover(17f, 150)

    private var routeCoordinates = emptyList<Coordinate>()

    private var onBackAction: () -> Unit = { onBackPressed() }

    /**
     * The outcome comes back through the command stream as a CancelResult.
     */
    private var onCancelAction: () -> Unit = { viewModel.cancelReserve() }

    /**
     * Reloads the same reserve; used as the retry action of the load error dialog.
     */
    private var onRetryAction: () -> Unit = { viewModel.reserveLoader.load(viewModel.reservePk) }

    private var onDismissAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            onBackAction()
        }
        binding.btnCancel.setOnClickListener {
            onCancelAction()
        }
        binding.btnHelp.setOnClickListener {
            onDismissAction()
        }
        // Keeps up to ten pages on each side of the current one alive, so their fragments, and
        // often their views, exist for the page view lookups.
        binding.pager.offscreenPageLimit = 10
        // Only Resolve and CancelResult are handled here; onMapReady subscribes to the same stream
        // again for MoveCamera. A successful cancel closes the screen, and a failed one offers to
        // cancel again.
        observe(viewModel.commands) { command ->
            if (command is RealtimeCommand.Resolve) {
                command.resolution.start(this, REQUEST_CODE)
            } else if (command is RealtimeCommand.CancelResult) {
                when (command.result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> onBackPressed()
                    is Resource.Failure -> showErrorDialog(null, null, { onCancelAction() }, { onDismissAction() })
                }
            }
        }
        // The map replaces whatever is in the container, and attach registers this activity as
        // callback so onMapReady follows later.
        mapFragment = GoogleMapFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.realtime_map_container, mapFragment, null)
        transaction.commit()
        mapController.attach(this, mapFragment, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handleResult(this, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only sets the flag; later ones, such as returning from another screen,
        // reload the reserve.
        if (resumed) {
            viewModel.reserveLoader.load(viewModel.reservePk)
        } else {
            resumed = true
        }
    }

    override fun onMapReady(presenter: MapPresenter) {
        // Waits for layout so the pager height is known. The bottom padding equals that height, so
        // map content is framed above the pager. The right value is right minus width, which
        // equals left, e.g. 1080 - 1080 = 0.
        binding.pager.doOnLayout {
            presenter.setPadding(
                binding.mapArea.left,
                binding.mapArea.top,
                binding.mapArea.right - binding.mapArea.width,
                binding.pager.height,
            )
            if (routeCoordinates.isNotEmpty()) {
                presenter.zoomTo(routeCoordinates, 150)
            }
        }
        // Bound before the observers below are registered.
        viewModel.bindToLifecycle(lifecycle)
        observe(viewModel.reserveState) { state ->
            if (state is Resource.Loading) {
                binding.pager.hide()
            }
            if (state is Resource.Success) {
                val model = state.data
                binding.btnCancel.visibility = if (model.reserve.cancelable) View.VISIBLE else View.GONE
                finishIfCancelled(model.reserve)
                // First load means no adapter yet. Otherwise the new model is compared by equality
                // with the one the current adapter was built from, so an equal repeat emission
                // rebuilds nothing.
                val isFirstLoad = binding.pager.adapter == null
                val hasChanged = binding.pager.adapter != null && pagerAdapter.reserveWithActions != model
                if (isFirstLoad || hasChanged) {
                    if (hasChanged) {
                        binding.root.showMessage(
                            getString(R.string.realtime_message_reserve_update),
                            binding.btnBack to AnchorPosition.BELOW,
                            false,
                        )
                    }
                    (mapFragment as GoogleMapFragment).markersLayer.clear()
                    // A new adapter is built for every rebuild, so all leg fragments are recreated
                    // from the new model.
                    pagerAdapter = PagerAdapter(this, model)
                    binding.pager.adapter = pagerAdapter
                    binding.pager.show()
                    // Only the first itinerary is drawn and paged.
                    val itinerary = model.reserve.tripPlanResult?.itineraries?.firstOrNull()
                    if (itinerary != null) {
                        homeRepository.updateLegCount(itinerary.legs.size)
                        (mapFragment as GoogleMapFragment).routeLayer.drawItinerary(itinerary)
                        val legs = itinerary.legs
                        // Removes the callback bound to the old adapter and model before
                        // registering one for the new ones.
                        this.pageChangeCallback?.also { pageChangeCallback ->
                            binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
                        }
                        val pageChangeCallback = LegPageChangeCallback(
                            this,
                            model,
                            legs,
                            itinerary,
                            presenter,
                            binding.pager,
                            pagerAdapter,
                        )
                        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
                        this@RealtimeActivity.pageChangeCallback = pageChangeCallback
                    }
                }
            } else if (state is Resource.Failure) {
                // Retry reloads the reserve through onRetryAction.
                showErrorDialog(
                    getString(R.string.oops),
                    getString(R.string.get_reserve_error),
                    { onRetryAction() },
                    { onDismissAction() },
                )
            }
        }
        observe(viewModel.commands) { action ->
            if (action is RealtimeCommand.MoveCamera) {
                mapCamera.moveTo(mapFragment, action.target)
            }
        }
        // Trip status can also end the screen through its reserve. The timer card is only updated
        // for vehicle sharing.
        observe(viewModel.tripStatus) { resource ->
            if (resource is Resource.Success) {
                val tripStatus = resource.data
                tripStatus.reserve?.let { finishIfCancelled(it) }
                binding.run {
                    val vehicleCategory = tripStatus.pelviNex?.transportCategory
                    if (vehicleCategory == TransportCategory.VehicleSharing) {
                        findCurrentStatus(this, tripStatus)
                    }
                }
            }
        }
    }

    /**
     * An operator cancellation shows a dialog instead of finishing. Any other state except
     * InProgress closes the activity. Both reserve state and trip status call this.
     */
    private fun finishIfCancelled(reserve: Reserve) {
        if (reserve.isCancelledByOperator()) {
            showCancelledByOperatorDialog()
        } else if (reserve.state != Reserve.State.InProgress) {
            finish()
        }
    }

    // Shows the courtesy countdown card for vehicle sharing trips.
    private fun findCurrentStatus(binding: ActivityRealtimeBinding, tripStatus: TripStatus) {
        when (tripStatus.status) {
            Status.Accepted -> {
                val limitDate = tripStatus.reserve?.activationActionLimitDate(viewModel.activationKey.current() ?: "")
                // A limit already in the past is dropped, so no countdown starts and the card
                // stays as it was.
                val activeLimitDate = limitDate?.takeIf { !it.before(Date()) }
                if (activeLimitDate != null) {
                    binding.materialCardViewCourtesy.setCardBackgroundColor(
                        binding.rootContext().themeColor(app.meep.common.R.attr.colorWarning),
                    )
                    binding.countdownView.startCountDown(activeLimitDate, true)
                    // When the countdown runs out, the reserve is cancelled through the same
                    // action as the cancel button.
                    binding.countdownView.onFinishListener = {
                        onCancelAction()
                    }
                    binding.materialCardViewCourtesy.show()
                }
            }
            // Counts up from the pickup time on the surface colour. Without a pickup time the card
            // is left unchanged.
            Status.InProgress, Status.Pause -> {
                binding.materialCardViewCourtesy.setCardBackgroundColor(binding.rootContext().surfaceColor())
                val pickupTime = tripStatus.pickupTime
                if (pickupTime != null) {
                    binding.countdownView.startCountUp(pickupTime, true)
                    binding.materialCardViewCourtesy.show()
                }
            }
            else -> {
                // Every other status hides the card and resets the timer.
                binding.materialCardViewCourtesy.hide()
                binding.countdownView.resetTimer()
            }
        }
    }

    /**
     * Holds the model it was built from, which onMapReady compares against each new reserve state.
     */
    inner class PagerAdapter(activity: AppCompatActivity, val reserveWithActions: ReserveWithActions) :
        FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle), PageViewProvider {

        /**
         * Built once per adapter: one fragment per leg of the first itinerary, so three legs give
         * pages 0, 1 and 2. Without an itinerary or legs, index 0 is tried, but newLegFragment
         * returns null then, so the list is empty and the pager has no pages.
         */
        private val pageList: List<RealtimePageFragment> by lazy {
            val fragments = ArrayList<RealtimePageFragment>()
            val itinerary = reserveWithActions.reserve.tripPlanResult?.itineraries?.firstOrNull()
            itinerary?.legs?.forEachIndexed { index, _ ->
                newLegFragment(index, reserveWithActions)?.let { fragments.add(it) }
            } ?: run {
                newLegFragment(0, reserveWithActions)?.let { fragments.add(it) }
            }
            fragments
        }

        /**
         * Puts the position, the reserve model and the leg list in the arguments. It returns null
         * when the reserve has no legs.
         */
        private fun newLegFragment(position: Int, reserveWithActions: ReserveWithActions): RealtimeLegFragment? {
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putSerializable("reserve", reserveWithActions)
            val legs = reserveWithActions.reserve.tripPlanResult?.itineraries?.firstOrNull()?.legs
            return legs?.let {
                bundle.putSerializable("legs", it as Serializable)
                RealtimeLegFragment().apply { arguments = bundle }
            }
        }

        /**
         * Null while the fragment at that position has no view yet.
         */
        override fun getPageView(position: Int): View? = pages()[position].view

        override fun getPageViews(): List<View> = pages().mapNotNull { it.view }

        override fun getItemCount(): Int = pages().size

        /**
         * Hands out the prebuilt instance from the list rather than creating a new one.
         */
        override fun createFragment(position: Int): Fragment = pages()[position]

        fun pages(): List<RealtimePageFragment> = pageList
    }
}
