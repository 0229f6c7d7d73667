package app.booking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The message a form's banner shows; none while [message] is null. */
class FormBannerState {
    var message: String? by mutableStateOf(null)
}

/** The banner of [state]'s message, while there is one. */
@Composable
fun FormBannerHost(state: FormBannerState, modifier: Modifier = Modifier) {
    state.message?.let { Banner(it, modifier) }
}

/** The warning of the pick-up and drop-off form (the [title] above it, when given), while it has one. */
@Composable
fun FormWarningBanner(title: String?, viewModel: PickUpDropOffFormValidationViewModel, modifier: Modifier = Modifier) {
    val warning = viewModel.state.value as? PickUpDropOffFormValidationViewModel.FormState.Warning ?: return
    Banner(listOfNotNull(title, warning.message).joinToString("\n"), modifier)
}

@Composable
private fun Banner(text: String, modifier: Modifier) {
    Card(modifier.fillMaxWidth().padding(16.dp)) { Text(text, Modifier.padding(16.dp)) }
}
