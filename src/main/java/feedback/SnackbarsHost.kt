package feedback

import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import form.FormState

/** Shows the messages of [state] over a screen that has no scaffold of its own for them. */
@Composable
fun SnackbarsHost(modifier: Modifier = Modifier, state: FormState) =
    SnackbarHost(state.snackbarHostState, modifier)
