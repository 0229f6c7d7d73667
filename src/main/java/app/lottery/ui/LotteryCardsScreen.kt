/*
 * Shows a scaffolded screen with a back action and a web page loaded from a string resource, with
 * JavaScript turned on once the WebView is created.
 */
package app.lottery.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import scaffold.ScreenScaffold

@Composable
public fun LotteryCardsScreen(
    cardsProvider: () -> Unit,
) {
    // Page URL taken from a string resource
    val bannerState = rememberWebViewState(
        url = stringResource(2131952257)
    )
    ScreenScaffold(
        title = stringResource(2131952256),
        onBackClick = cardsProvider,
    ) {
        WebView(
            state = bannerState,
            onCreated = WebViewJsEnabler
        )
    }
}
