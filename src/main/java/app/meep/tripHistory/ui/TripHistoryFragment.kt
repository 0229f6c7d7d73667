/*
 * Shows the signed-in user's reserves as a paginated journey list with status and date filters,
 * and routes taps on a journey to the ongoing-ride or detail screens. The view model's state flow
 * drives the UI: each Content result toggles the progress bar, maps the page's reserves to
 * JourneyViewData, and updates the pagination flags. Paginate reads these flags through
 * paginationListener and calls back into viewModel.loadPage when the user nears the end of the
 * list. Taps look up the reserve in the view model's page cache and turn into view model events,
 * which the events observer handles by navigating or showing a snackbar.
 */
package app.meep.tripHistory.ui

import tracking.trackScreen
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.meep.common.models.date.toUI
import app.meep.customviews.journeys.JourneyList
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.domain.models.reserve.findReserve
import app.meep.domain.models.reserve.isSinglePage
import app.meep.domain.models.reserve.mostRelevantTransportMode
import app.meep.domain.models.reserve.state
import app.meep.tripHistory.R
import app.meep.tripHistory.databinding.FragmentTripHistoryBinding
import base.BaseDialogFragment
import com.paginate.Paginate
import config.AppConfiguration
import app.meep.common.delegates.viewBinding
import destinations.JourneyDestination
import journeys.DefaultJourneyViewHolderFactory
import journeys.JourneyType
import journeys.JourneyViewData
import journeys.JourneyViewDataMapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.ErrorLogger
import navigation.Destination
import navigation.JourneyNavigator
import app.navigation.HomeNavigator
import navigation.NavigationViewModel
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.Screen
import tracking.TripHistoryTracker
import uimodels.ReserveStatusUI
import viewmodel.TripHistoryViewModel
import viewmodel.TripHistoryViewModel.Event
import viewmodel.TripHistoryViewModel.State
import views.gone
import views.showSnackbar
import views.visible
import tickets.canHaveTicket

class TripHistoryFragment : BaseDialogFragment(R.layout.fragment_trip_history) {

    private val binding by viewBinding(FragmentTripHistoryBinding::bind)

    private val viewModel: TripHistoryViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so this is the same NavigationViewModel instance the
     * activity and its other fragments get from Koin.
     */
    private val navigator: NavigationViewModel by activityViewModel()
    private val appConfiguration: AppConfiguration by inject()
    private val loginRouter: HomeNavigator by inject()
    private val journeyMapper: JourneyViewDataMapper by inject()
    private val ticketNavigator: JourneyNavigator by inject()
    private val eventTracker: TripHistoryTracker by inject()

    /**
     * Assigned in onViewCreated before the state flow is collected there, so the Success and
     * Failure branches that call it never see it uninitialised.
     */
    private lateinit var paginate: Paginate

    /**
     * Runs once per fragment instance at construction, not on every view creation or resume.
     */
    init {
        trackScreen(Screen.TripHistory)
    }

    /**
     * Read once from the arguments; missing arguments or a missing "back_button" key both give
     * false.
     */
    private val hasBackButton: Boolean by lazy {
        arguments?.getBoolean("back_button") == true
    }

    /**
     * Paginate queries these callbacks while the list scrolls; hasLoadedAllItems is simply the
     * inverse of hasMoreData, so both flags must be kept in step with
     * paginate.setHasMoreDataToLoad.
     */
    private val paginationListener = object : Paginate.Callbacks {
        override fun hasLoadedAllItems(): Boolean { return hasMoreData.not() }
        override fun isLoading(): Boolean { return loading }
        override fun onLoadMore() {
            viewModel.loadPage()
        }

        // Updated from the page results; loading until the first result arrives.
        var hasMoreData = false
        // With these initial values, hasLoadedAllItems reports true and isLoading reports true, so
        // no onLoadMore can fire before the first result arrives.
        var loading = true
    }

    /**
     * When the selected status is single-page, the whole list is reloaded every time the fragment
     * resumes; other statuses keep their loaded pages and rely on pagination for more.
     */
    override fun onResume() {
        super.onResume()
        with(viewModel) {
            if (selectedRange.status.isSinglePage) {
                loadPage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon appears only when the fragment was opened with back_button set; without
        // an icon the toolbar shows nothing to tap for dismiss.
        binding.materialToolbar.navigationIcon = if (hasBackButton) {
            ContextCompat.getDrawable(view.context, R.drawable.ic_close)
        } else {
            null
        }

        binding.materialToolbar.setNavigationOnClickListener {
            dismiss()
        }

        with(binding.journeyList) {
            setItemSeparator(JourneyList.ItemSeparator.ONLY_MARGIN)
            setJourneyViewHolderFactory(DefaultJourneyViewHolderFactory())
            isClickable = true
            // Any exception from looking up the tapped token in the cached reserves is reported
            // and becomes Event.Error, which the events observer shows as a snackbar.
            itemClickListener = { journeyViewData ->
                eventTracker.trackJourneyClick()
                val resource: Resource<Event.Error, Reserve> = try {
                    Resource.Success(viewModel.pageCache.reserves.findReserve(journeyViewData.token))
                } catch (e: Exception) {
                    ErrorLogger.reporter?.report(e)
                    Resource.Failure(Event.Error)
                }
                when (resource) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        val reserve = resource.data
                        // The branch follows the selected filter, not the reserve itself:
                        // IN_PROGRESS opens the ongoing reserve in viewModelScope, so the launch
                        // is not cancelled when this view is destroyed; PAST and ALL both emit a
                        // detail event.
                        when (viewModel.selectedRange.status) {
                            ReserveStatus.IN_PROGRESS -> {
                                viewModel.viewModelScope.launch {
                                    viewModel.openOngoingReserve(reserve)
                                }
                            }
                            ReserveStatus.PAST, ReserveStatus.ALL -> {
                                viewModel.events.value = Event.OpenJourneyDetail(JourneyDestination.Detail(reserve))
                            }
                        }
                    }
                    is Resource.Failure -> viewModel.events.value = resource.error
                }
            }
            // With threshold 2, onLoadMore fires once the user scrolls within two items of the
            // list end, and a loading row is appended while isLoading is true.
            paginate = Paginate.with(this, paginationListener)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .build()
        }

        binding.buttonStatusFilter.setOnClickListener { viewModel.onStatusFilterClicked() }
        binding.buttonDateFilter.setOnClickListener { viewModel.onDateFilterClicked() }
        binding.notLogged.setOnButtonClickListener {
            eventTracker.trackLoginClick()
            loginRouter.openLogin()
        }
        // From the dialog form (with a back button) the empty-state action goes to the main
        // destination and closes this dialog; otherwise it acts like a back press.
        binding.noResults.setOnButtonClickListener {
            eventTracker.trackEmptyActionClick()
            if (hasBackButton) {
                navigator.navigate(Destination.Main)
                dismiss()
            } else {
                activity?.onBackPressed()
            }
        }

        // Tapping the error view retries by loading a page again.
        binding.error.setOnClickListener { viewModel.loadPage() }

        // PAST and ALL share the PAST label; the date filter is disabled for IN_PROGRESS, so date
        // ranges only apply to finished trips.
        observe(viewModel.filter) {
            binding.buttonStatusFilter.setText(when (it.status) {
                ReserveStatus.IN_PROGRESS -> ReserveStatusUI.IN_PROGRESS
                ReserveStatus.PAST, ReserveStatus.ALL -> ReserveStatusUI.PAST
            }.title)

            binding.buttonDateFilter.setText(it.range.toUI().resId)
            binding.buttonDateFilter.isEnabled = when (it.status) {
                ReserveStatus.IN_PROGRESS -> false
                ReserveStatus.PAST, ReserveStatus.ALL -> true
            }
        }

        // Collected in the view lifecycle scope, so collection stops with the view and restarts on
        // the next onViewCreated.
        viewModel.state.onEach { state ->
            when (state) {
                State.Idle -> Unit
                is State.Content -> {
                    val result = state.result
                    // One flag drives both the progress bar and the pagination loading state, so
                    // Paginate never requests a page while one is in flight.
                    val isLoading = result is Resource.Loading
                    binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                    paginationListener.loading = isLoading
                    when (result) {
                        is Resource.Success -> {
                            val page = result.data
                            val content = page.content
                            binding.filters.visible()
                            binding.notLogged.gone()
                            if (content.isEmpty()) {
                                binding.error.gone()
                                binding.journeyList.gone()
                                binding.journeyList.clearJourneys()
                                // The empty title depends on the current filter; if the filter has
                                // no value yet, the list is hidden but no empty message appears.
                                viewModel.filter.value?.let { filter ->
                                    val title = when (filter.status) {
                                        ReserveStatus.IN_PROGRESS -> R.string.trips_empty_title_ongoing
                                        ReserveStatus.PAST, ReserveStatus.ALL -> R.string.trips_empty_title_past
                                    }
                                    binding.notLogged.gone()
                                    binding.filters.visible()
                                    binding.noResults.setTitle(title)
                                    binding.noResults.visible()
                                }
                            } else {
                                binding.error.gone()
                                binding.noResults.gone()
                                val journeyList = binding.journeyList
                                val mapper = journeyMapper
                                journeyList.setJourneys(content.map { reserve ->
                                    val from = if (reserve.fromPlace.address.isBlank()) {
                                        mapper.addressFormatter.format(reserve.fromPlace.coordinate)
                                    } else {
                                        reserve.fromPlace.address
                                    }
                                    val mode = reserve.mostRelevantTransportMode()
                                    // Name and icon come from the most relevant mode plus the
                                    // first company zone, or null when the reserve has no zones.
                                    val (title, icon) = mapper.transportModeResources
                                        .getNameAndIcon(mode, reserve.companyZones.firstOrNull())
                                    // Cases are tried in order: a reserve with exactly one leg
                                    // whose mode can have a ticket is QR_TICKET even when mode is
                                    // null; otherwise a null mode gives MULTIMODAL. Example: two
                                    // legs and no relevant mode gives MULTIMODAL, and one bus leg
                                    // that can have a ticket gives QR_TICKET.
                                    val type = when {
                                        reserve.reserveLegs.size == 1 &&
                                            reserve.reserveLegs.first().transportMode.canHaveTicket -> JourneyType.QR_TICKET
                                        mode == null -> JourneyType.MULTIMODAL
                                        mode.isTransit() -> JourneyType.TRANSIT_TRIP
                                        else -> JourneyType.OTHER
                                    }
                                    JourneyViewData(
                                        type,
                                        reserve.token,
                                        title,
                                        mode,
                                        from,
                                        reserve.toPlace?.address,
                                        reserve.fare,
                                        icon,
                                        reserve.startDate,
                                        reserve.endDate,
                                        reserve.virtual,
                                        reserve.fullyCancelled,
                                        reserve.expirationDate,
                                        reserve.tripPlanResult?.itineraries?.firstOrNull()?.legs,
                                        reserve.state
                                    )
                                })
                                journeyList.visible()
                            }
                            // A first page (for example after a filter change) jumps the list back
                            // to the top.
                            if (page.isFirst) {
                                binding.journeyList.scrollToPosition(0)
                            }
                            // Both Paginate and the listener get the same value, keeping
                            // hasLoadedAllItems consistent with the library's own flag.
                            val hasMoreData = page.hasMoreData
                            paginate.setHasMoreDataToLoad(hasMoreData)
                            paginationListener.hasMoreData = hasMoreData
                        }
                        is Resource.Failure -> {
                            // After a failure, automatic loading stops until a later Success sets
                            // hasMoreData again, for example after the error view's retry.
                            ErrorLogger.reporter?.report(result.error)
                            paginate.setHasMoreDataToLoad(false)
                            paginationListener.hasMoreData = false
                            // Already shown journeys are kept and only a snackbar appears; with an
                            // empty list, the full error view replaces everything except the
                            // filters.
                            if (binding.journeyList.getJourneyCount() > 0) {
                                binding.root.showSnackbar(R.string.something_wrong)
                            } else {
                                binding.filters.visible()
                                binding.journeyList.clearJourneys()
                                binding.journeyList.gone()
                                binding.noResults.gone()
                                binding.notLogged.gone()
                                binding.error.visible()
                            }
                        }
                        else -> Unit
                    }
                }
                // Filters, the empty state, the list and the error view are hidden here.
                State.NotLogged -> {
                    binding.filters.gone()
                    binding.noResults.gone()
                    binding.journeyList.clearJourneys()
                    binding.journeyList.gone()
                    binding.error.gone()
                    binding.notLogged.visible()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // OpenOngoingRide navigates by ride uid and OpenJourneyDetail by destination data, both
        // through the journey navigator on this fragment's nav controller.
        observe(viewModel.events) {
            when (it) {
                is Event.OpenOngoingRide -> ticketNavigator.navigate(findNavController(), it.rideUid)
                is Event.OpenJourneyDetail -> ticketNavigator.navigate(findNavController(), it.data)
                Event.Error -> requireView().showSnackbar(R.string.something_wrong)
            }
        }

    }

    companion object
}
