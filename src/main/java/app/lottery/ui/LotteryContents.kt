/*
 * Lays out the lottery screen's bodies for its error, empty, success and history cases. Each body
 * stacks its texts and buttons in the shared centred column and takes its taps as plain callbacks,
 * so the caller decides what every tap does. The success body also formats the next draw's date
 * and time from the given context, so they follow the device's locale and clock settings.
 */
package app.lottery.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.common.R
import app.config.AppBarModel
import app.meep.domain.models.lottery.Lotteries
import app.theme.LocalAppSpacing
import java.util.Date

/**
 * Fills the screen, pads it by the theme's medium spacing, and centres its children both ways with
 * that same spacing between them; all four bodies below use it.
 */
@Composable
private fun CenteredColumn(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}

/** The lottery could not be loaded: [message] says why. */
@Composable
fun LotteryErrorContent(message: String, onRetryClicked: () -> Unit, onDismissMessage: () -> Unit) {
    CenteredColumn {
        Text(message, textAlign = TextAlign.Center)
        // Retry is the filled main button and close the quieter text button; both only pass the
        // tap on.
        Button(onClick = onRetryClicked) { Text(stringResource(R.string.lottery_retry)) }
        TextButton(onClick = onDismissMessage) { Text(stringResource(R.string.lottery_close)) }
    }
}

/** The user holds no lottery card: the cards page tells how to get one. */
@Composable
fun LotteryEmptyContent(onAddArtistClicked: () -> Unit, onAddTourClicked: () -> Unit) {
    CenteredColumn {
        Text(stringResource(R.string.lottery_no_card), textAlign = TextAlign.Center)
        // This button opens the cards page, and the text button below asks for the status again.
        Button(onClick = onAddArtistClicked) { Text(stringResource(R.string.lottery_cards_title)) }
        TextButton(onClick = onAddTourClicked) { Text(stringResource(R.string.lottery_check_again)) }
    }
}

/** The user's lottery cards and the time left until the next draw. */
@Composable
fun LotterySuccessContent(
    state: Lotteries,
    uiState: LotteryCountdown,
    context: Context,
    appBarUIModel: AppBarModel,
    onArtistsClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onAddArtistClicked: () -> Unit,
    onTourClicked: () -> Unit,
    onCityClicked: () -> Unit,
) {
    // The draw's date goes through an Instant to a java.util.Date, the type that Android's
    // DateFormat formats.
    val drawDate = Date.from(state.nextDraw.date.toInstant())
    // Joins the locale's long date and its time format, which follows the device's 12- or 24-hour
    // setting, with a single space.
    val drawText = DateFormat.getLongDateFormat(context).format(drawDate) + " " + DateFormat.getTimeFormat(context).format(drawDate)
    CenteredColumn {
        // The content description is read with context.getString because the semantics block is
        // not composable, so stringResource cannot be called there.
        Text(
            stringResource(appBarUIModel.titleResId),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier
                .semantics { contentDescription = context.getString(appBarUIModel.contentDescriptionResId) }
                .clickable(onClick = onTourClicked),
        )
        // The screen title and the draw text below both call onSaveClicked.
        Text(stringResource(appBarUIModel.screenTitle), Modifier.clickable(onClick = onSaveClicked))
        Text(drawText, style = MaterialTheme.typography.titleMedium, modifier = Modifier.clickable(onClick = onSaveClicked))
        // The four countdown parts go into the string resource as format arguments, in the order
        // days, hours, minutes, seconds; they are already strings, so the countdown state decides
        // how they look.
        Text(
            stringResource(R.string.lottery_countdown, uiState.days, uiState.hours, uiState.minutes, uiState.seconds),
            modifier = Modifier.clickable(onClick = onAddArtistClicked),
        )
        Text(stringResource(R.string.lottery_your_cards), style = MaterialTheme.typography.titleMedium, modifier = Modifier.clickable(onClick = onCityClicked))
        // Each card gets one clickable line, but all lines share one callback, so the tap does not
        // say which card was hit.
        state.cards.forEach { card -> Text(card, Modifier.clickable(onClick = onArtistsClicked)) }
    }
}

/** The user's past draws. */
@Composable
fun LotteryHistoryContent(artist: () -> Unit, date: () -> Unit) {
    CenteredColumn {
        Text(stringResource(R.string.lottery_history_empty), textAlign = TextAlign.Center)
        // Here share runs the date callback and close runs the artist callback.
        Button(onClick = date) { Text(stringResource(R.string.lottery_share)) }
        TextButton(onClick = artist) { Text(stringResource(R.string.lottery_close)) }
    }
}
