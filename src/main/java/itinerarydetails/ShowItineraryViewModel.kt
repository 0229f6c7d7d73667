/*
 * Holds one itinerary from the last search and runs its booking, reporting each outcome as a
 * Navigation event. The itinerary is read once from the repository at construction, and
 * paymentMethodVisible is derived from it at that moment. observePaymentMethod keeps the latest
 * state from the payment fragment. selectJourney checks that state and sign-in before calling the
 * reserve use case, then maps results and errors to a Navigation sent through a buffered channel.
 * loadLegRealtime works on its own: it finds a transit leg's nearest stop and its line's next
 * departure.
 */
package itinerarydetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException
import app.common.common.usecase.reserve.CreateReserveUseCase
import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryId
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.transit.StopTimeInfo
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import login.IsUserLoggedUseCase
import payment.PaymentMethodFragment
import repositories.ItineraryRepository
import resource.ResourceStatus
import tracking.Tracker

/**
 * The itinerary [itineraryId] of the last search on the itinerary detail, and its booking ("select
 * journey"): where the booking leads, or why it can't be made, comes as a [Navigation].
 */
class ShowItineraryViewModel(
    private val itineraryId: String,
    itineraryRepository: ItineraryRepository,
    private val isUserLoggedUseCase: IsUserLoggedUseCase,
    private val createReserveUseCase: CreateReserveUseCase,
    private val transitRepository: TransitRepository,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed class Navigation {
        data object LoginRequired : Navigation()
        data class JourneyCreated(val journey: Reserve, val openJourney: Boolean) : Navigation()
        data class Failure(val exception: Throwable?) : Navigation()
        data class ProviderDocumentsError(val providerName: String, val registrationId: String) : Navigation()
        data class ProviderPendingValidation(val providerName: String, val registrationId: String) : Navigation()
        data class ProviderLoginRequired(val providerName: String, val registrationId: String) : Navigation()
        data class JourneyError(val message: String?) : Navigation()
        data object PaymentMethodRequired : Navigation()
        data object PaymentMethodNotValid : Navigation()
    }

    /**
     * An id missing from the repository yields Failure(NotFound), and the value never changes
     * afterwards.
     */
    val itinerary: LiveData<Resource<Error, Itinerary>> = MutableLiveData(
        itineraryRepository.get(ItineraryId(itineraryId))?.let { Resource.Success(it) } ?: Resource.Failure(Error.NotFound),
    )

    /** The payment method is shown where the itinerary has a price to pay. */
    val paymentMethodVisible: LiveData<Boolean> =
        MutableLiveData((itinerary.value as? Resource.Success)?.data?.paymentMethodNeeded == true)

    /**
     * receiveAsFlow gives each event to one collector only, and events sent while nobody observes
     * wait in the buffer.
     */
    private val navigation = Channel<Navigation>(Channel.BUFFERED)
    val navigationEvents: LiveData<Navigation> = navigation.receiveAsFlow().asLiveData()

    /**
     * Stays null until the payment fragment emits, and is set to null when the itinerary needs no
     * payment. Null passes the checks in selectJourney.
     */
    private var paymentState: PaymentMethodState? = null
    /**
     * Set before the booking starts and cleared after a success or error result, so taps in
     * between are ignored.
     */
    private var booking = false

    /** Keeps what [fragment] shows of the user's payment method for [itinerary], until it stops. */
    suspend fun observePaymentMethod(fragment: PaymentMethodFragment, itinerary: Itinerary) {
        fragment.paymentState.filterNotNull().collect { state ->
            paymentState = state.takeIf { itinerary.paymentMethodNeeded }
        }
    }

    /** Books the itinerary, once the user is signed in and has a payment method that pays for it. */
    fun selectJourney() {
        val itinerary = (itinerary.value as? Resource.Success)?.data ?: return
        when {
            // The checks run in order (an ongoing booking, then sign-in, then the payment method),
            // and the first that matches decides the outcome.
            booking -> return
            !isUserLoggedUseCase() -> return send(Navigation.LoginRequired)
            paymentState is PaymentMethodState.NoValidPayment -> return send(Navigation.PaymentMethodRequired)
            paymentState is PaymentMethodState.CantPayWith -> return send(Navigation.PaymentMethodNotValid)
        }
        booking = true
        viewModelScope.launch(ioDispatcher) {
            // Loading and any other status return before the reset below, so booking stays true
            // until a success or error arrives.
            createReserveUseCase.createReserve(itinerary).collect { result ->
                when (result.status) {
                    ResourceStatus.SUCCESS -> result.data?.let { send(Navigation.JourneyCreated(it, it.confirmed)) }
                    ResourceStatus.ERROR -> send(result.exception.toNavigation(itinerary))
                    else -> return@collect
                }
                booking = false
            }
        }
    }

    fun onInfoClick() = tracker.trackEvent("itinerary_info", itineraryId)

    /** The next departure of a transit [leg]'s line from the stop it is boarded at; null for other legs. */
    suspend fun loadLegRealtime(leg: ItineraryLeg): StopTimeInfo? {
        if (leg !is ItineraryLeg.TransitLeg) return null
        val stops = (transitRepository.searchStops(leg.from.address) as? Resource.Success)?.data ?: return null
        // Picks the stop nearest the leg's start by squared differences of latitude and longitude.
        // The square root is skipped because only the order matters. A stop 0.001 and 0.002
        // degrees away scores 0.000005.
        val stop = stops.minByOrNull { (it.lat - leg.from.coordinate.lat).let { d -> d * d } + (it.lon - leg.from.coordinate.lon).let { d -> d * d } }
            ?: return null
        // last() waits for the fetch flow to complete and keeps only its final emission.
        val info = transitRepository.fetch(TransitInfoRequestProvider().get(), stop.id).last()
        // The departure of the leg's own line is the first time whose route short name equals the
        // leg's.
        return (info as? Resource.Success)?.data?.times?.firstOrNull { it.route.shortName == leg.route.shortName }
    }

    private fun send(event: Navigation) {
        // trySend does not suspend, so send works from selectJourney and from inside the collector
        // alike. Its result is not checked.
        navigation.trySend(event)
    }

    private fun Exception?.toNavigation(itinerary: Itinerary): Navigation {
        // Looks up a company name by id among the itinerary's PelviNexLeg legs and falls back to
        // the id itself. An id "x" on a leg named "Y" gives ProviderLoginRequired("Y", "x").
        val providerName = { id: String ->
            itinerary.legs.filterIsInstance<ItineraryLeg.PelviNexLeg>().firstOrNull { it.pelviNex.id == id }?.pelviNex?.name ?: id
        }
        // The specific exceptions must come before the general CreateReserveUseCaseException
        // branch, since when takes the first match. A null exception falls through to
        // Failure(null).
        return when (this) {
            is CreateReserveUseCaseException.UserNotLoggedException -> Navigation.LoginRequired
            is CreateReserveUseCaseException.PaymentMethodNotFoundException -> Navigation.PaymentMethodRequired
            is CreateReserveUseCaseException.LoginInProviderRequired -> Navigation.ProviderLoginRequired(providerName(pelviNexId), pelviNexId)
            is CreateReserveUseCaseException.ProviderRegistryError -> Navigation.ProviderDocumentsError(providerName(pelviNexId), pelviNexId)
            is CreateReserveUseCaseException.ProviderRegistryPendingValidation ->
                Navigation.ProviderPendingValidation(providerName(pelviNexId), pelviNexId)
            is CreateReserveUseCaseException -> Navigation.JourneyError(message)
            else -> Navigation.Failure(this)
        }
    }
}
