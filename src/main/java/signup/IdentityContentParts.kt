package signup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/** The identity-document form alone, outside its scaffold: no back action, no padding of its own. */
@Composable
internal fun IdentityContent(
    loginState: LoginState,
    title: String?,
    credentialsHandler: (String, String) -> Unit,
    onSkip: () -> Unit,
) = IdentityContent(loginState, title, credentialsHandler, {}, onSkip, PaddingValues())
