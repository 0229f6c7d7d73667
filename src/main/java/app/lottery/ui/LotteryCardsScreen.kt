package app.lottery.ui

import androidx.compose.runtime.Composable

@Composable
public fun LotteryCardsScreen(
    cardsProvider: () -> Unit,
) {
    // Page URL taken from a string resource
    val bannerState = u5.j_2.c(
        url = Q0.d_2.b(2131952257)
    )
    // The title also comes from a string resource; the navigation click calls cardsProvider.
    h5.v_2.b(
        title = Q0.d_2.b(2131952256),
        onNavigationClicked = cardsProvider,
    ) {
        u5.j_2.b(
            state = bannerState,
            onCreated = WebViewJsEnabler
        )
    }
}
