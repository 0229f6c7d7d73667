package app.snackbars

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The screen's snackbar host, [FormState], as the screens that show snackbars name it. */
typealias SnackbarsHostState = FormState

/**
 * Shows snackbars on [hostState] from plain (non-suspending) callers; each message runs in
 * [scope], so it ends when the screen leaves.
 */
@Stable
class SnackbarsController(val hostState: FormState, private val scope: CoroutineScope) {

    fun showMessage(message: String): Job = scope.launch { hostState.showMessage(message) }

    fun showWelcomeMessage(context: Context): Job = scope.launch { hostState.showWelcomeMessage(context) }

    fun showError(context: Context, message: String? = null): Job = scope.launch { hostState.showError(context, message) }
}

@Composable
fun rememberSnackbarsController(hostState: FormState = remember { FormState() }): SnackbarsController {
    val scope = rememberCoroutineScope()
    return remember(hostState, scope) { SnackbarsController(hostState, scope) }
}
