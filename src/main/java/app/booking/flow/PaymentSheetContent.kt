/*
 * Holds the navigator, sheet controller and the set of callback hosts that sheetContent needs, so
 * the whole sheet body can be passed around as a no-argument composable lambda. Invoking it hands
 * every held value except the two flag integers to sheetContent.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import app.ui.bottomsheet.Navigator

class PaymentSheetContent(
    private val composerOwner: Navigator,
    private val sheetController: ItinerarySearchState.SheetController,
    private val footerAction: OnActionClick,
    private val contentHost: OnDismissAction,
    private val buttonHost: ButtonCallback,
    private val itemHost: ItemCallback,
    private val headerHost: ZoneUiEvent,
    private val listHost: ListCallback,
    private val detailHost: DetailCallback,
    private val extraHost: ExtraCallback,
    private val sectionHost: SectionCallback,
    private val footerHost: FooterCallback,
    private val actionHost: ActionCallback,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, so their order here must match the order of sheetContent's
        // parameters.
        sheetContent(
            composerOwner,
            sheetController,
            footerAction,
            contentHost,
            buttonHost,
            itemHost,
            headerHost,
            listHost,
            detailHost,
            extraHost,
            sectionHost,
            footerHost,
            actionHost,
        )
    }
}
