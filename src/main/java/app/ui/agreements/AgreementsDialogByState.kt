/*
 * Shows a legal notice from a string resource, capped at maxLines, above a row of up to two text
 * buttons: one for the terms URL and one for the privacy URL. A button appears only when its URL
 * is non-null. Tapping either button calls dismissAction first, then hands the parsed URI to
 * IntentHelper.openUri.
 */
package app.ui.agreements

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.R
import app.theme.LocalAppSpacing
import app.ui.legal.DisplayOptions
import util.IntentHelper

/** The legal texts to accept: the notice and a link to each text; [dismissAction] when one is opened. */
@Composable
fun AgreementsDialogByState(
    modifier: Modifier,
    maxLines: Int,
    backgroundColor: Color,
    displayOptions: DisplayOptions,
    dismissAction: () -> Unit,
) {
    // This is read during composition so the click lambdas can capture it, because a composition
    // local cannot be read inside onClick.
    val context = LocalContext.current
    Column(modifier.fillMaxWidth().background(backgroundColor).padding(LocalAppSpacing.current.small)) {
        Text(stringResource(displayOptions.textRes), maxLines = maxLines)
        Row {
            // A null termsUrl leaves out the terms button; with both URLs null the row stays
            // empty.
            displayOptions.termsUrl?.let { url ->
                TextButton(onClick = { dismissAction(); IntentHelper.openUri(context, Uri.parse(url)) }) {
                    Text(stringResource(R.string.agreements_terms))
                }
            }
            displayOptions.privacyUrl?.let { url ->
                TextButton(onClick = { dismissAction(); IntentHelper.openUri(context, Uri.parse(url)) }) {
                    Text(stringResource(R.string.agreements_privacy))
                }
            }
        }
    }
}
