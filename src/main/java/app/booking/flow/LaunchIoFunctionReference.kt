/*
 * When invoked, treats the bound receiver as a SearchViewModel and starts fetchCoordinateCoroutine
 * in its ioCoroutineScope without waiting for it.
 */
package app.booking.flow

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

public class LaunchIoFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    public override fun invoke() {
        // The receiver must be a SearchViewModel; any other receiver makes this cast throw.
        val local = this.receiver as SearchViewModel
        local.ioCoroutineScope.launch { local.fetchCoordinateCoroutine() }
    }
}
