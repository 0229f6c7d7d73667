package form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import feedback.SnackbarsHost

/** Shows the messages of [hostState]. */
@Composable
fun FormStateHost(hostState: FormState, modifier: Modifier = Modifier) = SnackbarsHost(modifier, hostState)
