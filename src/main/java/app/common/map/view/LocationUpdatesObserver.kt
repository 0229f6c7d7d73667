/*
 * Ties a LocationMonitor to a screen's lifecycle. On resume it subscribes and forwards only the
 * first available update to resultListener, and on pause it removes the monitor's callback from
 * the location client. observeMonitor subscribes without the first-only limit. On either path, a
 * NeedsPermission update makes the monitor request permission.
 */
package app.common.map.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import location.LocationMonitor
import logging.LoggerHolder

class LocationUpdatesObserver(
    private val locationMonitor: LocationMonitor
) : LifecycleObserver {

    /**
     * Never set back to true, so after the first update is forwarded, later resumes forward
     * nothing through connectListener for the life of this instance.
     */
    private var awaitingFirstUpdate = true
    var resultListener: ((LocationMonitor.Update.Available) -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun connectListener() {
        locationMonitor.observeUpdates {
            when (it) {
                is LocationMonitor.Update.Available -> {
                    if (awaitingFirstUpdate) {
                        resultListener?.invoke(it)
                        awaitingFirstUpdate = false
                    }
                }
                is LocationMonitor.Update.NeedsPermission -> {
                    locationMonitor.requestPermission()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disconnectListener() {
        LoggerHolder.logger?.info("stop location updates")
        locationMonitor.locationClient.value.removeLocationUpdates(locationMonitor.locationCallback)
    }

    fun observeMonitor() {
        locationMonitor.observeUpdates {
            when (it) {
                is LocationMonitor.Update.Available -> {
                    resultListener?.invoke(it)
                }
                is LocationMonitor.Update.NeedsPermission -> {
                    locationMonitor.requestPermission()
                }
            }
        }
    }
}
