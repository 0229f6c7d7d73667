/*
 * Shows a transit stop's details in a bottom sheet and, while the fragment is resumed, keeps
 * refreshing that stop's transit times in a list. onCreate ties the view model to the lifecycle
 * and registers a lifecycle observer. onViewCreated connects the times list, the favourite button
 * and the view model to the binding. onActivityCreated observes the view model's transit and
 * promotion to fill the header icon and payment method. The observer starts a polling coroutine on
 * each resume and cancels it on pause, so fetches run only while the sheet is in front.
 */
package app.common.detail.transit.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.R
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.transit.TransitInfo
import binding.TransitStopBottomSheetBinding
import bottomsheet.BottomSheetFragment
import config.AppConfiguration
import decorations.SpacingItemDecoration
import dimens.dp
import favourite.bind
import favouriteclick.FavouriteClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveobserver.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resourceicon.applyPromotion
import resourceicon.load
import shared.SharedDetailViewModel
import stop.TransitStopViewModel
import times.TransitTimeAdapter
import transitinfo.TransitInfoCollector
import viewutils.show

class TransitStopBottomSheetFragment :
    BottomSheetFragment<TransitStopBottomSheetBinding, MeepResource.Item.Single.Transit>() {

    override val layout = R.layout.fragment_bottom_sheet_resource_transit_stop

    /**
     * The view model is created with the current resource item and its origin as constructor
     * parameters.
     */
    val viewModel by viewModel<TransitStopViewModel> {
        parametersOf(getResourceItem(), getResourceOrigin())
    }

    val appConfiguration by inject<AppConfiguration>()

    private val sharedViewModel by activityViewModel<SharedDetailViewModel>()

    /**
     * Built lazily on first use in onViewCreated; the listener keeps a reference back to this
     * fragment.
     */
    private val adapter by lazy {
        TransitTimeAdapter(appConfiguration).apply {
            listener = TransitTimeListener(this@TransitStopBottomSheetFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observe(viewModel.transit) { transit ->
            with(binding) {
                this.transit = transit
                // Forces the new transit into the layout right away, before the icon and payment
                // method are set on the same binding.
                executePendingBindings()

                ivResourceIcon.load(transit.pelviNex.icons)

                showPaymentMethod(R.id.paymentMethod, transit)
            }
        }
        observe(viewModel.promotion) {
            binding.ivResourceIcon.applyPromotion(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.bindLifecycle(lifecycle)
        // Registered in onCreate so the observer is already attached when the first ON_RESUME
        // arrives and polling can start then.
        lifecycle.addObserver(transitDetailObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.show()
            viewModel = this@TransitStopBottomSheetFragment.viewModel
            rvTimes.adapter = adapter
            rvTimes.addItemDecoration(SpacingItemDecoration(16.dp))
            rvTimes.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

            (tvNote.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 16.dp, 0, 0)
            favouriteButton.button.setOnClickListener(FavouriteClickListener(this@TransitStopBottomSheetFragment))

            // The click listener above is always set, but the button only reflects the favourite
            // state when favourites are enabled.
            if (appConfiguration.isFavouritesEnabled) {
                favouriteButton.bind(viewModel.favourite, lifecycleScope)
            }
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {}

    private val transitDetailObserver = object : LifecycleObserver {

        // Holds the coroutine started by the latest resume so stopFind can cancel it; each resume
        // replaces it.
        private var findJob: Job? = null

        // Polls the transit times while the fragment is resumed
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun find() {
            // The loop runs one fetch and collects it to completion, then waits before the next.
            // For example, with pollIntervalMs at 30000, each new fetch starts 30 s after the
            // previous collection ends. Cancellation takes effect at the collect or delay
            // suspension points.
            findJob = lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    val getTransitInfo = viewModel.getTransitInfo
                    getTransitInfo.repository.fetch(getTransitInfo.requestProvider.get(), getTransitInfo.transitId)
                        .collect(TransitInfoCollector(object : FlowCollector<Resource<Error, TransitInfo>> {
                            override suspend fun emit(value: Resource<Error, TransitInfo>) {
                                // Binding and adapter touch views, so results are handed to the
                                // main thread even though fetching runs on IO.
                                withContext(Dispatchers.Main) {
                                    with(binding) {
                                        // The spinner shows only during Loading and hides on both
                                        // Success and Failure.
                                        progressBar.isVisible = value is Resource.Loading

                                        // Only Success changes the list. A failure keeps the last
                                        // times that loaded successfully on screen.
                                        when (value) {
                                            is Resource.Success -> adapter.submitList(
                                                value.data.times
                                            )
                                            is Resource.Failure -> {
                                            }
                                            Resource.Loading -> Unit
                                        }
                                    }
                                }
                            }
                        }, getTransitInfo))
                    delay(appConfiguration.pollIntervalMs)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun stopFind() {
            // The job is null before the first resume, so a pause with no earlier resume does
            // nothing.
            findJob?.cancel()
        }
    }
}
