package app.booking.flow

import app.auth.SessionRepository
import app.navigation.screens.UpCallbackReferenceSecond
import app.ui.bottomsheet.ScaffoldState
import appconfig.Config
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext

/** The signed-in user's id, or null when nobody is signed in. */
fun Config.currentUserId(): String? = GlobalContext.get().get<SessionRepository>().userInfo?.id

/** Leaves the booking search: the selection is cleared and [up] goes back. */
fun SearchViewModel.navigateBack(up: UpCallbackReferenceSecond) = dismissSelection(up)

/** Back from the results: hides the sheet first, then leaves the search. */
class ReminderProvider(
    private val scaffoldState: ScaffoldState,
    private val viewModel: SearchViewModel,
    private val up: UpCallbackReferenceSecond,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.hide()
        viewModel.navigateBack(up)
    }
}
