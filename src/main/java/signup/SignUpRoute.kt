/*
 * Shows the sign-up wizard's last step: a title, a message and one button. The message, the
 * button's label and its action all depend on how creating the account ended.
 */
package signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meep.R

/**
 * The finished step. Signed in, [onFinished] closes the wizard; when signing in failed
 * ([CreateAccountResult.SIGN_IN_FAILED]) the account still exists and [onBack] goes to sign in.
 */
@Composable
fun SignUpRoute(
    createAccountResult: CreateAccountResult?,
    onFinished: () -> Unit,
    onBack: () -> Unit,
) {
    // Only SIGN_IN_FAILED counts as not signed in. A null result is treated as signed in, so the
    // button calls onFinished.
    val signedIn = createAccountResult != CreateAccountResult.SIGN_IN_FAILED
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.sign_up_finished_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(if (signedIn) R.string.sign_up_finished_message else R.string.sign_up_finished_sign_in_failed))
        // The same signedIn flag picks the message, the label and the action, so the three always
        // match.
        Button(onClick = if (signedIn) onFinished else onBack, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (signedIn) R.string.sign_up_finished_start else R.string.sign_up_finished_sign_in))
        }
    }
}
