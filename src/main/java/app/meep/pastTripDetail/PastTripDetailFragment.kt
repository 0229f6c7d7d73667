/*
 * Fills a past-trip detail screen from navigation arguments. It shows a map of origin and
 * destination, address texts, and either a legs list or a single operator card. It also shows
 * duration, date, hour, fare and a finished or cancelled status. All trip data comes from the
 * navArgs tripDetail, partly through lazy properties. Injected services format places, resolve
 * icons and give operator names and images. Map drawing is handed to MapReadyCallback and runs
 * asynchronously once the map is ready, while the texts are set right away in onViewCreated.
 */
package app.meep.pastTripDetail

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs

import app.meep.common.models.ImageUI
import app.meep.common.models.setImage
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.coordinate.Coordinate
import app.meep.pastTripDetail.databinding.PastTripDetailFragmentBinding

import com.google.android.gms.maps.SupportMapFragment

import providers.FareCalculator
import icons.IconResolver

import app.meep.common.delegates.viewBinding

import extensions.registerTopMarginForToolbar
import extensions.toDateText
import extensions.toHourText
import extensions.toSearchResultUI

import formatting.DurationFormatter

import journeys.JourneyType

import org.koin.android.ext.android.inject

import pasttrip.MapReadyCallback

import core.TicketService
import services.ToolbarType

import listeners.BackNavigationListener

import views.removeString
import views.removeStrings

import places.PlaceFormatter

import base.BaseFragment

import tickets.canHaveTicket
import tickets.ticketStringRes

import trips.TripService

class PastTripDetailFragment : BaseFragment(R.layout.past_trip_detail_fragment) {
    val binding: PastTripDetailFragmentBinding by viewBinding(PastTripDetailFragmentBinding::bind)
    /**
     * Despite its name, this holds the navigation arguments rather than a ViewModel, and every
     * trip value below is read from its tripDetail.
     */
    private val viewModel: PastTripDetailFragmentArgs by navArgs()
    private val tripService: TripService by inject()
    /**
     * Used only by busStops to turn itinerary legs into display legs.
     */
    private val dataService: IconResolver by inject()
    private val placeFormatter: PlaceFormatter by inject()
    private val fareCalculator: FareCalculator by inject()
    private val ticketService: TicketService by inject()

    // Origin and destination coordinates
    private val originCoordinate: Coordinate by lazy { viewModel.tripDetail.from.coordinate }
    /**
     * Null when the trip has no destination; the destination text and the map callback both accept
     * that case.
     */
    private val destinationCoordinate: Coordinate? by lazy { viewModel.tripDetail.to?.coordinate }
    /**
     * Display legs of the first itinerary of the trip plan; null when there is no plan or it has
     * no itineraries, in which case the legs list is left unset.
     */
    private val busStops by lazy {
        viewModel.tripDetail.tripPlanResult
            ?.itineraries
            ?.firstOrNull()
            ?.let { itinerary ->
                itinerary.toSearchResultUI(
                    dataService
                ).legs
            }
    }

    init {
        registerTopMarginForToolbar(ToolbarType.Default)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.floatingActionButtonBack.setOnClickListener(BackNavigationListener(this))

        // Throws a ClassCastException if the layout's mapFragment is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        val originLatLng = com.google.android.gms.maps.model.LatLng(originCoordinate.lat, originCoordinate.lon)
        val destinationLatLng =
            destinationCoordinate?.let { com.google.android.gms.maps.model.LatLng(it.lat, it.lon) }
        mapFragment.getMapAsync(
            MapReadyCallback(
                fragment = this@PastTripDetailFragment,
                originLatLng = originLatLng,
                destinationLatLng = destinationLatLng
            )
        )

        // A non-blank address wins; a null or blank one falls back to the formatted origin
        // coordinate.
        viewModel.tripDetail.from.let { origin ->
            if (!origin.address.isNullOrBlank()) {
                binding.textViewOrigin.text = origin.address
            } else {
                binding.textViewOrigin.text = placeFormatter.format(originCoordinate)
            }
        }

        // The three branches cover every case. For example, a null destination has a null address,
        // and with no coordinate the text view is removed.
        viewModel.tripDetail.to.let { destination ->
            when {
                !destination?.address.isNullOrBlank() -> {
                    binding.textViewDestination.text = destination?.address
                }

                destination?.address.isNullOrBlank() && destinationCoordinate != null -> {
                    // The branch condition has just checked that the lazy coordinate is non-null,
                    // and a lazy value does not change after it is first read.
                    binding.textViewDestination.text = placeFormatter.format(destinationCoordinate!!)
                }

                destination?.address.isNullOrBlank() && destinationCoordinate == null -> {
                    binding.textViewDestination.removeString()
                }
            }
        }
        // Exactly one reserve leg shows the operator card. Zero or several legs show the legs list
        // instead, so only one of the two containers is ever visible.
        val isOneSections = viewModel.tripDetail.reserveLegs.size == 1

        binding.linearLayoutBusStops.isVisible = !isOneSections
        binding.constraintLayoutOperator.isVisible = isOneSections
        if (!isOneSections) {
            busStops?.let { binding.searchResultLegsView.setData(it) }
        } else {
            val transportMode = viewModel.tripDetail.mostRelevantTransportMode()
            val pelviNex = viewModel.tripDetail.companyZones.firstOrNull()
            val (companyName, companyImage) = fareCalculator.getNameAndIcon(
                transportMode,
                pelviNex
            )
            val context = binding.root.context
            val reserveLegs = viewModel.tripDetail.reserveLegs

            // Branch order matters: a single ticketable leg gives QR_TICKET even when the relevant
            // mode is transit. A null mode gives MULTIMODAL before isTransit is called.
            val contentType = when {
                reserveLegs.size == 1 && reserveLegs.first().transportMode.canHaveTicket ->
                    JourneyType.QR_TICKET

                transportMode == null ->
                    JourneyType.MULTIMODAL

                transportMode.isTransit() ->
                    JourneyType.TRANSIT_TRIP

                else ->
                    JourneyType.OTHER
            }

            val name = when (contentType) {
                // A QR ticket is labelled with the mode's ticket text, while every other type uses
                // the operator name or an empty string.
                JourneyType.QR_TICKET -> context.getString(transportMode.ticketStringRes())
                else -> companyName ?: ""
            }

            // The ticket icon is checked first, then fixed car and walk icons; otherwise the
            // operator image is used, which may be null and then leaves the view unset.
            val image = when {
                contentType == JourneyType.QR_TICKET -> ImageUI.Drawable(R.drawable.ic_trip_ticket)
                transportMode == TransportMode.Car -> ImageUI.Drawable(R.drawable.ic_trip_car)
                transportMode == TransportMode.Walk -> ImageUI.Drawable(R.drawable.ic_trip_walk)
                else -> companyImage
            }

            // The name is written only when the calculator returned an operator name, so a QR
            // ticket label is skipped when companyName is null.
            companyName?.let { binding.textViewOperatorName.text = name }
            image?.let { binding.imageViewOperator.setImage(it) }
        }

        val cardViews = listOf(
            binding.imageViewClock,
            binding.textViewTime,
            binding.separatorTime
        )

        // The final let always yields Unit, so the elvis runs only when the plan, its itineraries
        // or its first itinerary is missing. In that case the clock, time and separator are
        // removed together.
        viewModel.tripDetail
            .tripPlanResult
            ?.itineraries
            ?.firstOrNull()
            ?.let { itinerary -> DurationFormatter.format(itinerary.duration.toLong()) }
            ?.let { binding.textViewTime.text = it }
            ?: cardViews.removeStrings()


        binding.textViewDate.text = viewModel.tripDetail.date.toDateText()
        binding.textViewHour.text = viewModel.tripDetail.date.toHourText()

        binding.textViewPrice.fare = viewModel.tripDetail.fare

        // Both status views get the same text because only one of their containers is shown.
        val tripStatus = getString(
            if (viewModel.tripDetail.fullyCancelled) {
                R.string.trip_cancelled
            } else {
                R.string.trip_finished
            }
        )

        binding.textViewTripStatusBusStops.text = tripStatus
        binding.textViewTripStatusOperator.text = tripStatus
    }
}
