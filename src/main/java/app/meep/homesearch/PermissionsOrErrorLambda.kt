// callUndeliveredElementCatchingException is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.permissions.PermissionHandler
import app.permissions.PermissionState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Kind 0 handles a permission result map; any other kind reports an element that
 * could not be delivered to the given coroutine context.
 */
internal class PermissionsOrErrorLambda(
    private val kind: Int,
    private val navigator: Any?,
    private val onGranted: Any?,
    private val state: Any?,
) : (Any?) -> Unit {
    /**
     * Reads its three captured fields differently for each kind. For 0 they are a tracker, a
     * granted callback and the permission state; for any other kind they are a single-element
     * callback, the element and a coroutine context.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Throws on null or on a non-map value; the key and value types are not checked
                // here, because generics are erased.
                val grants = value as Map<String, Boolean>
                // Every cast runs while the three callbacks are built, so a field of the wrong
                // type fails before the handler is called. The granted callback tracks an event
                // and then runs onGranted; the permanently-denied callback moves Pending to
                // Denied.
                PermissionHandler.handle(
                    grants = grants,
                    onGranted = ResetPermissionsLambda(
                        navigator as AnalyticsTracker,
                        onGranted as () -> Unit
                    ),
                    onDenied = PermissionDeniedLambda(
                        navigator as AnalyticsTracker
                    ),
                    onPermanentlyDenied = ResetSearchAndDismissLambda(
                        navigator as AnalyticsTracker,
                        state as MutableState<PermissionState>
                    )
                )
            }
            else -> {
                // Runs navigator on onGranted. The helper returns null if the callback returns
                // normally, and otherwise returns an exception that wraps what it threw; that
                // exception is then reported to the context.
                val undelivered = (navigator as (Any?) -> Unit)
                    .callUndeliveredElementCatchingException(onGranted, null)
                if (undelivered != null) {
                    handleCoroutineException(state as CoroutineContext, undelivered)
                }
            }
        }
    }
}
