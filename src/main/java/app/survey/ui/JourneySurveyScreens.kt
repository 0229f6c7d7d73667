/*
 * Builds the journey-survey screens in Compose. showSurveyScreen keeps which of two views is shown
 * and animates between them. It starts on the digital-platforms view when the list is non-empty
 * and on the survey form otherwise. The system back press and the scaffold's navigation button
 * both switch back to the form first, and only a back press on the form reaches the caller's
 * onBack. The platforms view shows one round button per platform that opens its url, while the
 * form view hands the rated flag and both callbacks to SurveyFormContent.
 */
package app.survey.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics.AnalyticsScreen
import app.screens.tracking.TrackScreen
import app.meep.domain.models.HexColor
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import app.theme.AppAnimation
import app.theme.LocalAppColors
import app.theme.LocalAppIconography
import app.theme.LocalAppSpacing
import app.ui.components.AppScaffold
import app.ui.components.InfoContent
import app.ui.components.SurveyFormContent
import app.ui.image.RemoteImage
import app.util.openUrl
import app.util.toColor

@Composable
fun showDigitalPlatforms(digitalPlatforms: List<JourneySurveyDigitalPlatform>)
{
    // The context is read here during composition because the onClick lambdas run later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.colorScheme.surface, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // weight(1f) gives this block all the height the button row leaves over, which keeps the
        // row at the bottom of the column.
        InfoContent(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            icon = LocalAppIconography.current.digitalPlatforms,
            title = stringResource(2131952971),
            subtitle = stringResource(2131952972),
        )

        Row(
            modifier = Modifier
                .padding(bottom = LocalAppSpacing.current.sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing)
        ) {
            // Buttons follow list order; an empty list leaves an empty row.
            for(item in digitalPlatforms)
            {
                // Clipping to the circle keeps the click ripple inside the 44dp round border.
                IconButton(
                    onClick = { context.openUrl(item.url) },
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .border(BorderStroke(1.dp, HexColor("#747775").toColor()), CircleShape),
                )
                {
                    // A null content description gives the icon no spoken label.
                    RemoteImage(item.iconUrl, null, Modifier.size(24.dp))
                }
            }
        }
    }
}

@Composable
fun showSurveyScreen(
    digitalPlatforms: List<JourneySurveyDigitalPlatform>,
    isRated: Boolean,
    dismissAction: () -> Unit,
    continueAction: (comment: String) -> Unit,
    onBack: () -> Unit,
) {
    // remember has no keys, so the start view is chosen once, on first composition. With two
    // platforms the screen opens on DigitalPlatforms; with none it opens on Default. No code here
    // sets DigitalPlatforms again, so once the form is shown the platforms view cannot come back.
    var screenState by remember {
        mutableStateOf(
            if (digitalPlatforms.isNotEmpty()) SurveyConfig.DigitalPlatforms
            else SurveyConfig.Default,
        )
    }

    TrackScreen(AnalyticsScreen.JourneySurveySent)

    // Used as the scaffold's navigation callback, and does the same switch as the back handler.
    val resetState = { screenState = SurveyConfig.Default }

    // Back first returns to the default screen before leaving
    val onBackClick: () -> Unit = click@{
        if (screenState != SurveyConfig.Default) {
            screenState = SurveyConfig.Default
            // Returning here stops the same press from also calling onBack.
            return@click
        }
        onBack()
    }

    // The handler is always enabled, so every system back press goes through onBackClick.
    BackHandler(onBack = onBackClick)
    // The navigation callback is given only while the platforms view is shown; on the form it is
    // null.
    AppScaffold(
        title = stringResource(2131952973),
        onNavigationClick = if (screenState != SurveyConfig.Default) resetState else null,
    ) {
        // The content lambda branches on targetScreenState rather than screenState, so the
        // outgoing view keeps drawing its own state while the transition runs.
        AnimatedContent(
            targetState = screenState,
            transitionSpec = AppAnimation.contentTransform,
            label = "JourneySurveySentScreen"
        ) { targetScreenState ->
            when (targetScreenState) {
                SurveyConfig.Default -> showSurveyForm(
                    isRated,
                    dismissAction,
                    continueAction
                )

                SurveyConfig.DigitalPlatforms -> {
                    showDigitalPlatforms(digitalPlatforms)
                }

            }
        }
    }
}

@Composable
fun showSurveyForm(
    isRated: Boolean,
    dismissAction: () -> Unit,
    continueAction: (comment: String) -> Unit
) {
    // isRated picks which button text resource is used, and the comment text is passed only when
    // the journey is not rated; otherwise it is null.
    SurveyFormContent(
        modifier = Modifier.fillMaxSize(),
        icon = LocalAppIconography.current.surveySent,
        title = stringResource(2131952979),
        subtitle = stringResource(2131952978),
        backgroundColor = LocalAppColors.current.colorScheme.surface,
        buttonText = stringResource(if (isRated) 2131952975 else 2131952976),
        onDismiss = dismissAction,
        comment = if (isRated) null else stringResource(2131952977),
        onContinue = continueAction
    )

}
