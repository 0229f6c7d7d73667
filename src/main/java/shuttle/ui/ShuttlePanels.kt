/*
 * Three message panels for the shuttle flow. Each is a padded column of text with a main button
 * above an outlined secondary button. StopSheet takes its image and all its texts from arguments,
 * while PanelState and PurchaseConfirmation use fixed string resources. None of them keeps state:
 * every button only calls back to the caller.
 */
package shuttle.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R

/** What the try-again panel's retry button does. */
typealias CheckoutCallbacks = () -> Unit

/** A message panel: image, title, text, the main action [callbacks] and [arrangement] to close. */
@Composable
fun StopSheet(
    cancelF: String,
    textId: String,
    textId2: String,
    textId3: String,
    imFactory: Int,
    callbacks: CheckoutCallbacks,
    arrangement: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // imFactory is used as a drawable resource id. The content description is null, so
        // accessibility services skip the image.
        Image(painterResource(imFactory), contentDescription = null)
        // textId and textId2 are shown exactly as passed; they are not looked up as string
        // resources.
        Text(textId, style = MaterialTheme.typography.titleLarge)
        Text(textId2)
        // callbacks drives the main button, labelled textId3. arrangement drives the outlined
        // button below it, labelled cancelF.
        Button(onClick = callbacks, modifier = Modifier.fillMaxWidth()) { Text(textId3) }
        OutlinedButton(onClick = arrangement, modifier = Modifier.fillMaxWidth()) { Text(cancelF) }
    }
}

/** The first visit's explanation of the shuttle; [onContinue] opens the form, [navigator] leaves. */
@Composable
fun PanelState(navigator: () -> Unit, onContinue: () -> Unit) {
    // Continue calls onContinue, which is meant to open the form. Close calls navigator to leave.
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.shuttle_onboarding_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.shuttle_onboarding_message))
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_continue)) }
        OutlinedButton(onClick = navigator, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_close)) }
    }
}

/** The booking went through: [openMap] shows the map, [cancel] goes back. */
@Composable
fun PurchaseConfirmation(openMap: () -> Unit, cancel: () -> Unit) {
    // The main button opens the map through openMap. The outlined Close button calls cancel.
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.shuttle_confirmation_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.shuttle_confirmation_message))
        Button(onClick = openMap, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_open_map)) }
        OutlinedButton(onClick = cancel, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_close)) }
    }
}
