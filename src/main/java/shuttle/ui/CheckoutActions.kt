/*
 * Composable that shows a StopSheet filled with fixed string resources and a fixed resource id,
 * and forwards the checkout callbacks and the given arrangement unchanged.
 */
package shuttle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation.screens.CancelFunctionReference2

@Composable
internal fun ActionsRow(
    modifier: CancelFunctionReference2,
    callbacks: CheckoutCallbacks
) {
    StopSheet(
        cancelF = stringResource(2131952281),
        textId = stringResource(2131951838),
        textId2 = stringResource(2131951839),
        textId3 = stringResource(2131951840),
        imFactory = 2131231647,
        callbacks = callbacks,
        arrangement = modifier,
    )
}
