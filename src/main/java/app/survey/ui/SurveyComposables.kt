/*
 * Composables for a journey survey flow, from rating categories to a final comment step.
 * ValorationScreen gets a SurveyViewModel from Koin, keyed by the valoration token, collects its
 * state into SurveyBody and routes its screen effects to a collector built around save. SurveyPage
 * lays out a header, a HorizontalPager of category pages plus an optional feedback page, a page
 * indicator and one primary button whose enabled state depends on the answers map. The comment
 * text and the deny-labels flag live in SurveyPage and are passed as the same MutableState objects
 * to the pager content and the button's navigation action. RatingCategory draws a single category,
 * and SurveyDialog and SurveyTextField provide the comment input screens.
 */
package app.survey.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics.AnalyticsScreen
import app.analytics.screens.SurveyAnalytics
import app.screens.tracking.TrackScreen
import app.meep.domain.models.survey.JourneySurveyDigitalPlatform
import app.meep.domain.models.survey.JourneySurvey
import app.meep.domain.models.survey.JourneySurveyCategory
import app.meep.domain.models.survey.JourneySurveyLabel
import app.meep.domain.models.survey.JourneySurveyRating
import app.theme.LocalAppColors
import app.theme.LocalAppIconography
import app.theme.LocalAppSpacing
import app.theme.appColors
import app.theme.appSpacing
import buttons.PrimaryButton
import app.ui.components.AppScaffold
import app.ui.components.ScreenEffect
import app.ui.components.TextInputScreen
import app.ui.format.formatDate
import app.ui.pager.PageIndicator
import app.ui.rating.RatingCallback
import app.ui.spacer.AppDivider
import spacing.VerticalSpacer
import text.BodyText
import app.ui.text.CaptionText
import text.HeadlineText
import app.ui.text.LabelText
import app.ui.text.SubtitleText
import text.TitleText
import coil.compose.AsyncImage
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Width and height of each clickable rating icon in RatingCategory.
 */
val RatingIconSize = 56.dp

/**
 * Stateless wrapper around TextInputScreen: the caller owns the text, receives every edit through
 * onTextChange, and the button calls onFinish.
 */
@Composable
fun SurveyTextField(text: String, onFinish: () -> Unit, onTextChange: (String) -> Unit) {
    TextInputScreen(
        modifier = Modifier.fillMaxSize().background(LocalAppColors.current.colorScheme.surface),
        icon = LocalAppIconography.current.comment,
        title = stringResource(2131952974),
        value = text,
        placeholder = stringResource(2131952969),
        onValueChange = onTextChange,
        buttonText = stringResource(2131952966),
        onButtonClick = onFinish
    )
}

@Composable
fun ValorationScreen(surveyId: String?, showCloseButton: Boolean, valorationToken: String, onSuccess: () -> Unit, onDismiss: () -> Unit, save: (List<JourneySurveyDigitalPlatform>) -> Unit) {
    // The token is passed as a Koin parameter, so the view model that Koin creates receives it.
    val surveyViewModel: SurveyViewModel = koinViewModel(parameters = { parametersOf(valorationToken) })
    val analytics: SurveyAnalytics = koinInject()
    val state by surveyViewModel.state.collectAsState()
    // Each effect the view model emits goes, with the effect scope, to the collector that
    // ResultListCollector builds from save.
    ScreenEffect(surveyViewModel) { ResultListCollector(save)(this, it) }
    TrackScreen(AnalyticsScreen.Survey)
    // Back always dismisses, and the close action is passed only when showCloseButton is true;
    // otherwise it is null.
    AppScaffold(
        title = stringResource(2131952986),
        onBack = onDismiss,
        onClose = if (showCloseButton) onDismiss else null,
        screen = AnalyticsScreen.Survey
    ) { padding ->
        SurveyBody(state, padding, surveyViewModel, analytics, valorationToken, save)
    }
}

@Composable
fun SurveyDialog(text: String, isAnonymousAllowed: Boolean, check: Boolean, onCheckChanged: (Boolean) -> Unit, onTextChanged: (String) -> Unit) {
    LazyColumn {
        // The comment section items are added straight into this LazyColumn's scope.
        CommentSectionBuilder(text, onTextChanged, isAnonymousAllowed, onCheckChanged, check)(this)
    }
}

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun RatingCategory(category: JourneySurveyCategory, labelList: Set<JourneySurveyLabel>, selectedRating: JourneySurveyRating?, onLabelSelect: (JourneySurveyLabel) -> Unit, onRatingSelect: (JourneySurveyRating) -> Unit) {
    val rating = selectedRating
    val spacing = LocalAppSpacing.current
    Column(
        Modifier.fillMaxWidth().padding(horizontal = spacing.paddingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubtitleText(category.question, textAlign = TextAlign.Center)
        VerticalSpacer(spacing.paddingSmall)
        BodyText(stringResource(2131952970), textAlign = TextAlign.Center)
        VerticalSpacer(spacing.paddingMedium)
        // One icon per rating option, spread evenly across the width.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            category.ratingList.forEach { option ->
                val iconModifier = Modifier
                    .size(RatingIconSize)
                    .clickable(interactionSource = null, indication = null) { onRatingSelect(option) }
                // Precondition: every option's iconId must match an icon in iconList, because
                // first throws NoSuchElementException when nothing matches.
                val icon = category.iconList.first { it.id == option.iconId }
                // Only the option equal to the selected rating shows its enabled image, and all
                // other options show the disabled one.
                val currentIcon = if (option == rating) icon.enabled else icon.disabled
                AsyncImage(model = currentIcon, contentDescription = null, modifier = iconModifier)
            }
        }
        // Message and label chips appear only after a rating has been chosen.
        if (rating != null) {
            // Keeps the category labels whose ids are listed by the chosen rating. The list is
            // recomputed only when the rating changes.
            val labels = remember(rating) { category.labelList.filter { it.id in rating.labelIdList } }
            VerticalSpacer(spacing.paddingMedium)
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(spacing.paddingSmall),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BodyText(rating.message)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.paddingSmall),
                    verticalArrangement = Arrangement.spacedBy(spacing.paddingSmall),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    // Receives both the labels on offer for this rating and the set already
                    // selected, so each chip can show its own state.
                    with(LabelFlowContent(labels, labelList, onLabelSelect)) { invoke() }
                }
            }
        }
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
fun SurveyPage(survey: JourneySurvey, answers: Map<JourneySurveyCategory, Pair<JourneySurveyRating, Set<JourneySurveyLabel>>?>, showDescription: Boolean, onSubmit: LabelSelectAction, onBack: (String, Boolean) -> Unit, onCancel: RatingSelectAction, onRetry: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    // An extra last page is added when the survey allows either an anonymous answer or a comment.
    val hasFeedbackPage = survey.anonymousAllowed || survey.commentAllowed
    // The highest category page number is used as the count of category pages. For example,
    // categories on pages 1, 1 and 2 with comments allowed give 2 + 1 = 3 pager pages. maxOf
    // throws NoSuchElementException when categoryList is empty.
    val totalPages = survey.categoryList.maxOf { it.page }.plus(if (hasFeedbackPage) 1 else 0)
    val pagerState = rememberPagerState(pageCount = { totalPages })
    // The next page may only be reached when every category on it has been answered
    val canGoNext by rememberUpdatedState(answers.none { (category, rating) -> category.page == pagerState.currentPage + 1 && rating == null })
    // Swiping stays enabled while any scroll is in progress, so disabling it never interrupts a
    // scroll already under way. derivedStateOf makes readers recompose only when the resulting
    // boolean flips.
    val userScrollEnabled by remember { derivedStateOf { canGoNext || pagerState.isScrollInProgress } }
    // Both states survive recomposition, and the pager content and the navigation action each
    // receive the same instance.
    val comment = remember { mutableStateOf("") }
    val showDenyLabels = remember { mutableStateOf(false) }
    // Keyed on pagerState, so the collector starts once per pager state and is cancelled when the
    // page leaves composition. It is given onRetry as its callback.
    LaunchedEffect(pagerState) {
        SurveyCollectorCoroutine(pagerState) { onRetry() }
    }
    Column(
        Modifier.fillMaxSize().background(appColors.colorScheme.surface).imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(appSpacing.paddingSmall)
        // showDescription only decides the text style of the description: headline when true,
        // title when false.
        if (showDescription) {
            HeadlineText(
                survey.description,
                Modifier.fillMaxWidth().padding(appSpacing.paddingSmall),
                textAlign = TextAlign.Center
            )
        } else {
            TitleText(
                survey.description,
                Modifier.fillMaxWidth().padding(appSpacing.paddingSmall),
                textAlign = TextAlign.Center
            )
        }
        // The line label is shown only when the survey carries a BUS_LINE custom field.
        survey.customFields["BUS_LINE"]?.let { LabelText(it) }
        VerticalSpacer(appSpacing.paddingTiny)
        CaptionText(formatDate(survey.date))
        VerticalSpacer(appSpacing.paddingLarge)
        // weight(1f) gives the pager all height left over in the Column. userScrollEnabled limits
        // swipes, not the button's programmatic paging.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            userScrollEnabled = userScrollEnabled
        ) { page ->
            SurveyPagerContent(hasFeedbackPage, totalPages, survey, comment, showDenyLabels, answers, onSubmit, onCancel)(this, page)
        }
        VerticalSpacer(appSpacing.paddingSmall)
        // The indicator follows the same pager state and page count as the pager itself.
        PageIndicator(pagerState, pageCount = totalPages, activeColor = appColors.colorScheme.primary)
        VerticalSpacer(appSpacing.paddingExtraLarge)
        AppDivider()
        VerticalSpacer(appSpacing.paddingHuge)
        val lastPage = totalPages - 1
        // Before the last page the button follows canGoNext. On the last page every category in
        // answers must have a rating. For example, with 3 pages and one unanswered category, the
        // button on index 2 stays disabled.
        val buttonEnabled = if (pagerState.currentPage < lastPage) {
            canGoNext
        } else {
            answers.values.all { it != null }
        }
        // The last page gets its own button label, and every earlier page shares the other one.
        val buttonText = if (pagerState.currentPage == lastPage) stringResource(2131952968) else stringResource(2131952967)
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.paddingSmall),
            text = buttonText,
            // Before the last page the pager moves on in the composition's scope; on the last page onRetry runs
            // before the comment and the deny-labels flag are handed to onBack.
            onClick = PageNavigationAction(
                pagerState, totalPages, coroutineScope,
                { text, denyLabels -> onRetry(); onBack(text, denyLabels) },
                { onRetry() },
                comment, showDenyLabels,
            ),
            enabled = buttonEnabled,
        )
    }
}
