/*
 * Shows one itinerary in a dialog, with a Google map child fragment behind a bottom sheet that
 * holds the route summary, its legs and a payment-method child fragment. onViewCreated adds the
 * map, sets up the sheet and its padding hooks, and passes this fragment to the map feature as its
 * callback. Only in onMapReady does it start observing the itinerary and the navigation events.
 * The itinerary observer fills the sheet and draws the route, and the navigation observer shows
 * dialogs or leaves the screen. mapReady, mapFragment and bottomSheetBehavior are shared state,
 * and updateMapPadding reads all three.
 */
package app.common.showitinerary

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.common.OpenJourneyDirections
import app.common.R
import app.common.databinding.ContentItineraryDetailsBinding
import app.common.databinding.FragmentShowItineraryBinding
import app.meep.customviews.search.results.SearchResultView
import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.getTransportModes
import app.meep.map.google.GoogleMapFragment

import base.BaseDialogFragment

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

import extensions.toSearchResultUI
import tracking.trackScreen

import dialogs.showPaymentMethodRequiredDialog
import dialogs.showProviderActionDialog
import dialogs.showProviderInfoDialog

import home.HomeEvent
import app.navigation.HomeNavigator
import home.HomeViewModel

import itinerarydetails.ItineraryLegsAdapter
import itinerarydetails.ShowItineraryFragmentArgs
import itinerarydetails.ShowItineraryViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

import legs.ExpandState

import observers.observe
import livedata.toLiveData

import maps.MapFragment
import maps.MapPresenter
import maps.MapPresenterCallback

import mapfeature.MapFeatureFactory

import extensions.navigateTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import payment.PaymentMethodFragment

import icons.IconResolver

import bottomsheet.SheetStateCallback

import tracking.Tracker
import tracking.Screen

import ui.dpToPx
import app.meep.common.delegates.viewBinding

import androidx.core.view.doOnLayout

class ShowItineraryFragment :
  BaseDialogFragment(R.layout.fragment_show_itinerary),
  MapPresenterCallback {
  /**
   * Records expand and collapse of the leg list reported by the legs adapter; other expand states
   * are ignored.
   */
  private val bottomSheetController: Tracker by inject()
  private val loginNavigator: HomeNavigator by inject()
  private val legsAdapter: ItineraryLegsAdapter by inject()
  private val resourceProvider: IconResolver by inject()

  private val mapController: MapFeatureFactory by inject()
  /**
   * Set only in onMapReady; until then updateMapPadding does nothing, so sheet or layout callbacks
   * that fire first cannot pad a map that is not there yet.
   */
  private var mapReady = false
  /**
   * Assigned in onViewCreated before any callback that reads it is registered.
   */
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
  private val binding by viewBinding(FragmentShowItineraryBinding::bind)
  private val analyticsTrackerLazy: Lazy<HomeViewModel> = activityViewModel()
  /**
   * Activity-scoped, so it is shared with the host activity; tracking runs only between onResume
   * and onPause, and it receives JourneyStarted.
   */
  private val analyticsTracker: HomeViewModel by activityViewModel()

  private val itineraryViewModelProvider by navArgs<ShowItineraryFragmentArgs>()
  /**
   * The itinerary id from the navigation arguments is passed to the view model's Koin definition
   * through parametersOf.
   */
  private val itineraryViewModel by viewModel<ShowItineraryViewModel>(
    parameters = { parametersOf((itineraryViewModelProvider).itineraryId) }
  )
  private lateinit var mapFragment: MapFragment

  init {
    // Runs when the fragment is constructed, before any view exists.
    trackScreen(Screen.ShowItinerary)
  }

  /**
   * Inflated with attachToParent true, so the first access adds the details into the sheet's
   * container; in onViewCreated that first access comes through searchResultView. The info icon is
   * hidden, but its click still reaches onInfoClick.
   */
  private val itineraryDetailsBinding: ContentItineraryDetailsBinding by lazy {
    ContentItineraryDetailsBinding
      .inflate(
        layoutInflater,
        binding.bottomSheet.itineraryDetailsContainer,
        true
      ).apply {
        searchResult.binding.ivInfo.isVisible = false
        searchResult.setOnInfoClickListener { itineraryViewModel.onInfoClick() }
      }
  }
  private val searchResultView: SearchResultView by lazy {
    itineraryDetailsBinding.searchResult
  }

  override fun onPause() {
    super.onPause()
    analyticsTracker.stopTracking()
  }

  override fun onResume() {
    super.onResume()
    analyticsTracker.startTracking()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Each view creation builds a new GoogleMapFragment, and replace swaps out any earlier one in
    // the container.
    mapFragment = GoogleMapFragment()
    childFragmentManager.beginTransaction()
      .replace(R.id.on_demand_map_container, mapFragment, null)
      .commit()
    mapController.attach(viewLifecycleOwner, mapFragment, this)
    binding.btnBack.setOnClickListener {
      findNavController().navigateUp()
    }

    // The sheet cannot be hidden and starts collapsed, so its peek height is always on screen and
    // serves as the map's bottom padding.
    bottomSheetBehavior =
      BottomSheetBehavior.from(binding.bottomSheet.bottomSheetLayout).apply {
        isHideable = false
        state = BottomSheetBehavior.STATE_COLLAPSED
      }
    // The callback is registered only once on the behavior's callback list
    val bottomSheetCallback = SheetStateCallback { updateMapPadding() }
    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

    // Recomputes padding once the summary has been measured, since the peek area around it may be
    // laid out only then.
    searchResultView.doOnLayout { updateMapPadding() }

    binding.selectJourney.setOnClickListener { itineraryViewModel.selectJourney() }

    // The payment container is shown or hidden as the view model decides, independently of whether
    // a payment fragment has been added.
    observe(itineraryViewModel.paymentMethodVisible) { showPaymentMethods ->
      binding.paymentMethod.isVisible = showPaymentMethods
    }
  }

  /**
   * The OK button only closes the alert; it is shown when the payment fragment reports that a
   * method is required.
   */
  private fun showSelectPayMethodAlert(context: Context) {
    MaterialDialog(context).show {
      title(R.string.transport_mode_payment_select_alert_title)
      message(R.string.transport_mode_payment_select_alert_description)
      positiveButton(android.R.string.ok) {
      }
    }
  }

  override fun onMapReady(map: MapPresenter) {
    mapReady = true
    updateMapPadding()
    // Each Success emission rebuilds the payment fragment, rebinds the legs and redraws the route;
    // loading and error states leave the screen unchanged.
    observe(itineraryViewModel.itinerary) { result ->
      if (result is Resource.Success) {
        val itinerary = result.data
        val locationIds = itinerary.companyZonesId
        val paymentMethodNeeded = itinerary.paymentMethodNeeded
        val transportModes = itinerary.legs.getTransportModes()
        val paymentsFragment =
          PaymentMethodFragment.newInstance(
            locationIds,
            transportModes,
            paymentMethodNeeded
          )
        // Runs once the payment fragment reaches STARTED, pauses while it is below STARTED and is
        // cancelled when it is destroyed.
        paymentsFragment.lifecycleScope.launchWhenStarted {
          itineraryViewModel.observePaymentMethod(paymentsFragment, itinerary)
        }
        paymentsFragment.onPaymentMethodRequired = {
          showSelectPayMethodAlert(requireContext())
        }

        // replace keeps a single payment fragment in the container even when the itinerary is
        // emitted again.
        childFragmentManager.beginTransaction()
          .replace(R.id.payment_method, paymentsFragment, null)
          .commit()

        val data =
          itinerary.toSearchResultUI(
            resourceProvider
          )
        searchResultView.setData(data)

        // Each leg click builds a one-shot flow that loads that leg's realtime data on the IO
        // dispatcher in the view model's scope. Its single result is shown on the clicked row.
        legsAdapter.bind(
          itineraryDetailsBinding.itineraryLegs,
          itinerary.legs,
          onLegClick = { leg, view ->
            val source =
              flow {
                emit(itineraryViewModel.loadLegRealtime(leg))
              }.toLiveData(itineraryViewModel.viewModelScope, Dispatchers.IO)

            observe(
              source
            ) { realtime -> view.showRealtime(leg, realtime) }
          },
          onSheetStateChanged = { state ->
            when (state) {
              ExpandState.EXPANDED -> bottomSheetController.trackSheetExpanded()
              ExpandState.COLLAPSED -> bottomSheetController.trackSheetCollapsed()
              else -> Unit
            }
          }
        )
        // Padding is refreshed before the route is drawn and fitted with a 100 dp margin. The
        // casts hold because onViewCreated always assigns a GoogleMapFragment.
        result.data.run {
          updateMapPadding()
          (mapFragment as GoogleMapFragment).routeLayer.drawItinerary(this)
          (mapFragment as GoogleMapFragment).routeLayer.zoomToFit(dpToPx(100))
        }
      }
    }

    observe(itineraryViewModel.navigationEvents) { navigation ->
      when (val nav = navigation) {
        is ShowItineraryViewModel.Navigation.LoginRequired -> {
          loginNavigator.openLogin()
        }
        is ShowItineraryViewModel.Navigation.JourneyCreated -> {
          // The journey screen opens only when openJourney is set; the JourneyStarted event and
          // the dismissal happen either way.
          if (nav.openJourney) {
            findNavController().navigateTo(OpenJourneyDirections(nav.journey.token, null))
          }
          analyticsTracker.onEvent(HomeEvent.JourneyStarted)
          dismiss()
        }
        is ShowItineraryViewModel.Navigation.Failure -> {
          MaterialDialog(requireContext()).show {
            // A null exception, or a null or blank message, falls back to the generic text; OK
            // closes only this dialog.
            message(text = nav.exception?.message.takeUnless { it.isNullOrBlank() } ?: getString(R.string.something_wrong))
            positiveButton { dismiss() }
          }
        }
        is ShowItineraryViewModel.Navigation.ProviderDocumentsError -> {
          showProviderActionDialog(
            requireContext(),
            nav.providerName,
            getString(R.string.provider_error_with_your_documents),
            nav.registrationId,
            R.string.activate
          )
        }
        is ShowItineraryViewModel.Navigation.ProviderPendingValidation -> {
          showProviderInfoDialog(
            requireContext(),
            nav.providerName,
            getString(R.string.provider_account_pending_validation_title),
            nav.registrationId
          )
        }
        is ShowItineraryViewModel.Navigation.JourneyError -> {
          MaterialDialog(requireContext()).show {
            message(text = nav.message.takeUnless { it.isNullOrBlank() } ?: getString(R.string.something_wrong))
            positiveButton {
              dismiss()
              // The first dismiss closes the dialog; the qualified one also closes this fragment.
              this@ShowItineraryFragment.dismiss()
            }
          }
        }
        is ShowItineraryViewModel.Navigation.ProviderLoginRequired -> {
          showProviderActionDialog(
            requireContext(),
            nav.providerName,
            getString(R.string.log_into_provider_required_title),
            nav.registrationId,
            R.string.activate
          )
        }
        // Both payment states show the same dialog.
        ShowItineraryViewModel.Navigation.PaymentMethodRequired,
        ShowItineraryViewModel.Navigation.PaymentMethodNotValid -> {
          showPaymentMethodRequiredDialog()
        }
      }
    }
  }

  // Keeps the map's visible area between the back button and the bottom sheet
  private fun updateMapPadding() {
    if (mapReady) {
      // Top padding is the back button's bottom edge and bottom padding is the peek height. For
      // example, if the button ends at 120 px and the peek is 300 px, the padding is (0, 120, 0,
      // 300), whatever state the sheet is in.
      mapFragment.setPadding(0, binding.btnBack.bottom, 0, bottomSheetBehavior.peekHeight)
    }
  }
}
