/*
 * Loads the user's zone payment methods and runs delete and set-default requests, exposing
 * PaymentMethodListState plus one-off commands. All reloads pass through refreshEvents: the init
 * collector loads once on start, then on each emit from refresh or a successful delete or
 * set-default. Every load result also reports its load time and may prompt a zone change check.
 */
package paymentmethods

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.ZonePaymentMethod
import app.meep.domain.models.paymentmethod.sortedByPriority
import base.BaseStateViewModel
import appconfig.Config
import data.AlertsState
import data.ItineraryListItemsContent
import data.CardRepository
import features.FeatureFlags
import zones.PendingDeletions
import usecases.GetPaymentMethodUseCase
import zone.ZoneRepository
import java.time.Instant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PaymentMethodListViewModel(
	zoneChanges: ItineraryListItemsContent,
	private val navigator: Config,
	private val paymentMethodRepository: CardRepository,
	private val zoneRepository: ZoneRepository,
	private val zonePaymentMethodsSource: GetPaymentMethodUseCase,
	private val featureFlags: FeatureFlags,
	private val zoneChangeChecker: AlertsState,
	private val pendingDeletions: PendingDeletions,
) : BaseStateViewModel<PaymentMethodListState, PaymentMethodListCommand>(initialState = PaymentMethodListState()) {

	/**
	 * No replay or buffer: an emit with no collector is dropped, otherwise it suspends until
	 * collected.
	 */
	private val refreshEvents = MutableSharedFlow<Unit>()

	/**
	 * Set on Loading; a result with no prior Loading is timed from the previous start or from
	 * construction.
	 */
	private var lastLoadStarted: Instant = Instant.now()

	fun refresh() {
		viewModelScope.launch {
			updateState { state ->
				state.copy( isLoadingPaymentMethods = true)
			}
			refreshEvents.emit(Unit)
		}
	}

	/** Deletes [paymentMethod]; the list reloads once it is gone. */
	fun deletePaymentMethod(paymentMethod: PaymentMethod) {
		// On success this flag stays set until the next reload result clears it.
		updateState { it.copy(isDeletingPaymentMethod = true) }
		// Recorded before the request, removed on either outcome.
		pendingDeletions.add(paymentMethod.token)
		ioCoroutineScope.launch {
			// Waits for the first non-Loading resource; anything but Failure counts as success.
			when (val result = paymentMethodRepository.deletePaymentMethod(paymentMethod.token).first { it !is Resource.Loading }) {
				is Resource.Failure -> {
					pendingDeletions.remove(paymentMethod.token)
					updateState { it.copy(isDeletingPaymentMethod = false) }
					emitCommand(PaymentMethodListCommand.DeleteFailed(paymentMethod, result.error))
				}
				else -> {
					pendingDeletions.remove(paymentMethod.token)
					emitCommand(PaymentMethodListCommand.PaymentMethodDeleted(paymentMethod))
					refreshEvents.emit(Unit)
				}
			}
		}
	}

	/** Makes [paymentMethod] the user's default; the list reloads to show it. */
	fun setDefaultPaymentMethod(paymentMethod: PaymentMethod) {
		updateState { it.copy(isSettingDefaultPaymentMethod = true) }
		ioCoroutineScope.launch {
			val result = paymentMethodRepository.setDefault(paymentMethod.token).first { it !is Resource.Loading }
			updateState { it.copy(isSettingDefaultPaymentMethod = false) }
			if (result is Resource.Failure) {
				emitCommand(PaymentMethodListCommand.SetAsDefaultFailed(paymentMethod, result.error))
			} else {
				emitCommand(PaymentMethodListCommand.DefaultSet(paymentMethod))
				refreshEvents.emit(Unit)
			}
		}
	}

	init {
		refreshEvents
			.onStart {
				// Triggers the first load without a refresh call.
				emit(Unit) // one loading event
			}
			.mapLatest {
				// mapLatest cancels a running load when a newer refresh arrives.
				zonePaymentMethodsSource.load()
			}
			.onEach { resource ->
				if( resource is Resource.Loading ) {
					lastLoadStarted = Instant.now()
				} else {
					// Elapsed ms since Loading, e.g. Loading at 1000 and Success at 1350 gives
					// 350.
					emitCommand(PaymentMethodListCommand.LoadTimeRecorded(Instant.now().toEpochMilli() - lastLoadStarted.toEpochMilli()))
				}
				when (resource) {
					is Resource.Success -> {
						// Sorted by priority with one zone payment method type filtered out;
						// reload and delete flags are reset.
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
						// A failed load clears the list instead of keeping stale entries.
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
				// Own coroutine after each load event so the check never delays the collector;
				// skipped while the flag is off.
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
				if (it) {
					ioCoroutineScope.launch {
						// Only a true update reloads pending deletions.
						pendingDeletions.loadPendingDeletions(viewModelScope)
					}
				}
			}
			.launchIn(viewModelScope)

	}
}
