/*
 * Keeps one trip's status, vehicle position, cancel timer and pickup ETA as LiveData for the
 * on-the-go screens. While the observed lifecycle is started, three coroutines run under one job:
 * a reload on each push naming this trip, a reload every ten seconds and a tick every second.
 * Stopping cancels that job. Each load fetches the status, derives the zone booking's token,
 * fetches or fails the vehicle location and then ticks. The timer and ETA are worked out from the
 * last successful status, the token and the pickup target against the clock.
 */
package onthego

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.onthego.OnTheGoEventManager
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.realtime.VehicleLocation
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.Date

/**
 * A trip on the go, [tripId]: its status, asked for again while the screen is started and on each
 * trip-status push for it, the vehicle on its way, the pickup ETA and the cancellation timer.
 */
class OnTheGoDetailViewModel internal constructor(
    val tripId: String,
    private val repository: OnTheGoRepository,
    private val onTheGoEventManager: OnTheGoEventManager,
) : ViewModel() {

    /** What the cancel card says: nothing, the time left for a refund, or the free on-demand window. */
    sealed class CancelTimer {
        data object Hidden : CancelTimer()
        data class Refundable(val remaining: Duration) : CancelTimer()
        data class OnDemand(val remaining: Duration) : CancelTimer()
    }

    /**
     * Posted to [commands]. A LiveData keeps its last value, so an observer that attaches later
     * gets the latest command again.
     */
    sealed class Command {
        /** The cancellation's progress. */
        data class Loading(val resource: Resource<Error, Unit>) : Command()

        /** An activity to open for a result. */
        data class StartActivity(val intent: Launch) : Command()
    }

    class Launch(private val intent: Intent) {
        fun start(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent, requestCode)
    }

    /** The trip on the go with its pickup ETA, for the on-demand sheet. */
    data class PickupInfo(val tripStatus: TripStatus, val eta: Duration?)

    /**
     * Starts as Loading, so the screen shows progress until the first load answers.
     */
    private val _state = MutableLiveData<Resource<Error, TripStatus>>(Resource.Loading)
    val state: LiveData<Resource<Error, TripStatus>> = _state

    private val _commands = MutableLiveData<Command>()
    val commands: LiveData<Command> = _commands

    private val _timer = MutableLiveData<CancelTimer>(CancelTimer.Hidden)
    val timer: LiveData<CancelTimer> = _timer

    private val _pickupEta = MutableLiveData<Duration?>()
    val pickupEta: LiveData<Duration?> = _pickupEta

    private val _pickupInfo = MutableLiveData<PickupInfo>()
    val pickupInfo: LiveData<PickupInfo> = _pickupInfo

    private val _vehicleLocation = MutableLiveData<Resource<Throwable, VehicleLocation>>()
    val vehicleLocation: LiveData<Resource<Throwable, VehicleLocation>> = _vehicleLocation

    /** The company-zone booking of this trip, whose limits the cancellation follows. */
    var pelviNexLegReserveToken: String? = null
        private set

    /**
     * Null until startPickupTracking gives a trip with an estimated pickup; while it is null, tick
     * leaves pickupEta as it is.
     */
    private var pickupTarget: Date? = null
    private var running: Job? = null

    /** Follows the trip while [lifecycle] is started. */
    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // These are children of one job, so cancelling it in onStop stops the push
                // listener, the poll and the ticker together.
                running = viewModelScope.launch {
                    // Reloads when a status push names this trip; pushes for other trips are
                    // dropped.
                    launch { onTheGoEventManager.tripStatusChanges.filter { it == tripId }.collect { load() } }
                    launch {
                        // Loads at once on start, then every POLL_MILLIS (ten seconds).
                        while (true) {
                            load()
                            delay(POLL_MILLIS)
                        }
                    }
                    launch {
                        while (true) {
                            tick()
                            delay(1_000)
                        }
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                running?.cancel()
            }
        })
    }

    /**
     * One load now, outside the lifecycle loop, so it also runs while the screen is stopped.
     */
    fun refresh() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        val resource = repository.getTripStatus(tripId)
        if (resource is Resource.Success) {
            val tripStatus = resource.data
            // The token of the first leg booking whose company zone has the trip's zone id; null
            // when the trip has no booking or no leg matches.
            pelviNexLegReserveToken = tripStatus.reserve?.reserveLegs
                ?.mapNotNull { it.pelviNexLegReserve }
                ?.firstOrNull { it.pelviNex.id == tripStatus.pelviNex?.id }?.token
            // The vehicle is asked for only while it heads to the pickup or the trip is in
            // progress; any other status gets VehicleLocationNotAvailableException without a
            // request.
            if (tripStatus.status == Status.GoToPickupPoint || tripStatus.status == Status.InProgress) {
                _vehicleLocation.value = repository.getVehicleLocation(tripId)
            } else {
                _vehicleLocation.value = Resource.Failure(app.common.realtime.domain.exception.VehicleLocationNotAvailableException())
            }
        }
        // A failed refresh keeps the last status shown; only a first load shows the failure.
        if (resource !is Resource.Failure || _state.value !is Resource.Success) _state.value = resource
        // Ticks at once, so the timer follows the new status without waiting up to a second.
        tick()
    }

    private fun tick() {
        // Only a successful status counts; while Loading, or after a failed first load, the timer
        // is Hidden.
        val tripStatus = (_state.value as? Resource.Success)?.data
        val now = Date()
        _timer.value = when {
            tripStatus == null || !tripStatus.status.isCancellable() -> CancelTimer.Hidden
            else -> {
                // Without a token there is no refund limit to look up.
                val refundLimit = pelviNexLegReserveToken?.let { tripStatus.reserve?.getNoRefundCancellationLimitDate(it) }
                val pickup = tripStatus.estimatedPickupTime
                when {
                    // A refund window wins over the on-demand one: with the limit 90 seconds
                    // ahead, the card shows Refundable(90 s) even for an on-demand trip.
                    refundLimit != null && refundLimit.after(now) -> CancelTimer.Refundable(between(now, refundLimit))
                    tripStatus.pelviNex?.transportMode?.isOnDemandOrTaxiOnDemand == true && pickup != null && pickup.after(now) ->
                        CancelTimer.OnDemand(between(now, pickup))
                    else -> CancelTimer.Hidden
                }
            }
        }
        // Clamped at zero: a pickup 30 seconds past gives an ETA of zero, not minus 30 seconds.
        pickupTarget?.let { _pickupEta.value = between(now, it).coerceAtLeast(Duration.ZERO) }
    }

    private fun between(from: Date, to: Date): Duration = Duration.ofMillis(to.time - from.time)

    /** Counts the ETA down to the trip's estimated pickup. */
    fun startPickupTracking(tripStatus: TripStatus) {
        // A trip without an estimated pickup sets the target to null and stops the countdown.
        pickupTarget = tripStatus.estimatedPickupTime
        tick()
    }

    fun updatePickupEta(tripStatus: TripStatus, eta: Duration?) {
        _pickupInfo.value = PickupInfo(tripStatus, eta)
    }

    fun cancelTrip() {
        viewModelScope.launch {
            _commands.value = Command.Loading(Resource.Loading)
            val result = repository.cancelTrip(tripId)
            _commands.value = Command.Loading(result)
            // On success the trip is reloaded, so the state, vehicle location and timer follow the
            // status after the cancellation.
            if (result is Resource.Success) load()
        }
    }

    private companion object {
        const val POLL_MILLIS = 10_000L
    }
}
