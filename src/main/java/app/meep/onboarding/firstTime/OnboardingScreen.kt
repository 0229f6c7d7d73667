/*
 * Draws the first-run walkthrough. The activity's view model supplies the cards, and a horizontal
 * pager shows one card per page. An optional back button sits above the pager, with login and
 * start buttons below it that call the view model. Apart from the pager's current page, the screen
 * holds no state of its own.
 */
package app.meep.onboarding.firstTime

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.R

/**
 * The walkthrough cards in a pager, with the way to login and the way to the map.
 */
@Composable
fun OnboardingScreen(activity: OnboardingActivity, showBack: Boolean) {
    val viewModel = activity.viewModel
    val cards = viewModel.cards
    // The pager asks the lambda for its page count, so the count follows cards.size.
    val pagerState = rememberPagerState { cards.size }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // showBack only decides whether the button appears. Pressing it finishes the activity
        // rather than navigating back.
        if (showBack) {
            TextButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.Start)) {
                Text(stringResource(R.string.onboarding_back))
            }
        }
        // weight(1f) gives the pager whatever height the back button and the bottom row leave.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val card = cards[page]
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            ) {
                // The image is decorative, so it has no content description.
                Image(painterResource(card.image), contentDescription = null, modifier = Modifier.size(160.dp))
                Text(stringResource(card.title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                // A card without a description shows only its image and title.
                card.description?.let {
                    Text(stringResource(it), style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Login is a text button and start the filled one, at opposite ends of the row.
            TextButton(onClick = viewModel::onLoginClicked) { Text(stringResource(R.string.onboarding_login)) }
            Button(onClick = viewModel::onStartClicked) { Text(stringResource(R.string.onboarding_start)) }
        }
    }
}
