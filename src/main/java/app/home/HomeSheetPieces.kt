package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissScreen
import app.ui.bottomsheet.ScaffoldState
import sheet.RouteState
import stops.StopItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tap on one of the home sheet's banners. */
fun interface BannerClickHandler {
    fun onBannerClick(banner: StopItem)
}

/** Told each value the home sheet settles in. */
fun interface InstallationIdProvider {
    fun onSheetState(value: ScaffoldState.Value)
}

/** Reports the sheet's current value to [installationIdProvider]; run again on each change. */
suspend fun HomeSheetStateCoroutine(installationIdProvider: InstallationIdProvider, bottomSheetState: RouteState) {
    installationIdProvider.onSheetState(bottomSheetState.currentValue())
}

/** Reports [DismissScreen], hides the sheet, then calls [onDismissed]. */
class DismissAndInvokeAction(
    private val presenter: AnalyticsTracker,
    private val sheetState: ScaffoldState,
    private val scope: CoroutineScope,
    private val onDismissed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        presenter.trackScreen(DismissScreen)
        scope.launch { sheetState.hide(onDismissed) }
    }
}

/** Reports [DismissScreen] and hands the current [selection] on to [onSelect]. */
class DismissAndSelectAction(
    private val presenter: AnalyticsTracker,
    private val selection: androidx.compose.runtime.State<SheetSelection>,
    private val onSelect: (SheetSelection) -> Unit,
) : () -> Unit {
    override fun invoke() {
        presenter.trackScreen(DismissScreen)
        onSelect(selection.value)
    }
}
