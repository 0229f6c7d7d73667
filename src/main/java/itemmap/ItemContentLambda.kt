/*
 * Holds the arguments of one call so it can be made again. Each invoke hands the stored item,
 * stops, activity, snackbar host and callbacks to ItemScreen, together with the composer it is
 * given.
 */
package itemmap

import a0.S0_2
import app.meep.domain.models.MeepResource
import callbacks.BackCallback
import callbacks.CallCallback
import callbacks.DismissCallback
import callbacks.OpenCallback
import callbacks.RouteCallback
import callbacks.SelectCallback
import callbacks.ShareCallback
import filters.TransportFilter
import app.snackbars.SnackbarsHostState

/**
 * Recomposes [ItemScreen] with the arguments of the previous composition.
 */
class ItemContentLambda(
    private val item: MeepResource.Item?,
    private val stops: List<TransportFilter>,
    private val activity: androidx.fragment.app.J_2,
    private val snackbarsHostState: SnackbarsHostState,
    private val onBack: BackCallback,
    private val onRoute: RouteCallback,
    private val onShare: ShareCallback,
    private val onCall: CallCallback,
    private val onOpen: OpenCallback,
    private val onSelect: SelectCallback,
    private val onDismiss: DismissCallback,
    private val changed: Int,
    private val changedFlags: Int,
) : (a0.l_2, Int) -> Unit {
    override fun invoke(composer: a0.l_2, flags: Int) {
        // Sets the lowest bit of the stored value before it goes through S0_2.a: changed 4 becomes
        // 5, while 5 stays 5.
        val updatedChanged = S0_2.a(changed or 1)
        // changedFlags goes through S0_2.a as it is, with no bit added.
        val updatedFlags = S0_2.a(changedFlags)
        ItemScreen(
            item,
            stops,
            activity,
            snackbarsHostState,
            onBack,
            onRoute,
            onShare,
            onCall,
            onOpen,
            onSelect,
            onDismiss,
            composer,
            updatedChanged,
            updatedFlags
        )
    }
}
