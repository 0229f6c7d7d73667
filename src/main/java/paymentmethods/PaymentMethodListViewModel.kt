package paymentmethods

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import app.meep.domain.models.paymentmethod.sortedByPriority
import base.BaseStateViewModel
import config.Config
import data.AlertsState
import data.ItineraryListItemsContent
import data.ItineraryListItemsProvider
import data.PaymentMethodRepository
import featureflags.FeatureFlags
import zones.PendingDeletions
import zones.ZoneRepository
import java.time.Instant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PaymentMethodListViewModel(
	zoneChanges: ItineraryListItemsContent,
	private val navigator: Config,
	private val paymentMethodRepository: PaymentMethodRepository,
	private val zoneRepository: ZoneRepository,
	private val zonePaymentMethodsSource: ItineraryListItemsProvider,
	private val featureFlags: FeatureFlags,
	private val zoneChangeChecker: AlertsState,
	private val pendingDeletions: PendingDeletions,
) : BaseStateViewModel<PaymentMethodListState, PaymentMethodListCommand>(initialState = PaymentMethodListState()) {

	/**
	 * No replay: an emit with no active collector is dropped, so the first load comes from onStart
	 * instead.
	 */
	private val refreshEvents = MutableSharedFlow<Unit>()

	private var lastLoadStarted: Instant = Instant.now()

	fun refresh() {
		viewModelScope.launch {
			updateState { state ->
				state.copy( isLoadingPaymentMethods = true)
			}
			refreshEvents.emit(Unit)
		}
	}

	init {
		refreshEvents
			.onStart {
				emit(Unit) // one loading event
			}
			.mapLatest {
				zonePaymentMethodsSource.load()
			}
			.onEach { resource ->
				if( resource is Resource.Loading ) {
					lastLoadStarted = Instant.now()
				} else {
					// Elapsed time since the last Loading, e.g. Loading at 1000 ms and a result at
					// 1350 ms records 350.
					emitCommand(PaymentMethodListCommand.LoadTimeRecorded(Instant.now().toEpochMilli() - lastLoadStarted.toEpochMilli()))
				}
				when (resource) {
					is Resource.Success -> {
						updateState { state ->
							state.copy(
								isLoadingPaymentMethods = false,
								isDeletingPaymentMethod = false,
								cards = resource.data.sortedByPriority().filter { it.zonePaymentMethod.type != ZonePaymentMethod.Type.PecunpayCard },
								error = null
							)
						}
					}

					is Resource.Failure -> {
						updateState { state ->
							state.copy(
								isLoadingPaymentMethods = false,
								isDeletingPaymentMethod = false,
								cards = emptyList(),
								error = resource.error
							)
						}
					}

					else -> {}
				}
				// Runs for every resource, Loading included, without holding up the collection.
				ioCoroutineScope.launch {
					if (!featureFlags.settings.isZoneChangeDialogEnabled) {
						return@launch
					}
					if (zoneChangeChecker.check()) {
						emitCommand(PaymentMethodListCommand.ShowZoneChangeDialog)
					}
				}
			}
			.launchIn(ioCoroutineScope)

		zoneChanges.updates
			.onEach {
				// Only a true update reloads pending deletions.
				if (it) {
					ioCoroutineScope.launch {
						pendingDeletions.loadPendingDeletions(viewModelScope)
					}
				}
			}
			.launchIn(viewModelScope)

	}
}
